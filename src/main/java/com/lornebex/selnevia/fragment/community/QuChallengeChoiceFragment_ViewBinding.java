/*
 * Binds QuChallengeChoiceFragment's single choice-question view from its layout and clears it on
 * unbind, which throws if called a second time.
 */
package com.lornebex.selnevia.fragment.community;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.answer.ChoiceQuestionView;
import com.lornebex.selnevia.R;

public class QuChallengeChoiceFragment_ViewBinding implements Unbinder {
  private QuChallengeChoiceFragment target;

  @UiThread
  public QuChallengeChoiceFragment_ViewBinding(QuChallengeChoiceFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this ID or the view is not a ChoiceQuestionView.
    target.choiceQuestionView = Utils.findRequiredViewAsType(source, R.id.view_choice_question, "field 'choiceQuestionView'", ChoiceQuestionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuChallengeChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceQuestionView = null;
  }
}
