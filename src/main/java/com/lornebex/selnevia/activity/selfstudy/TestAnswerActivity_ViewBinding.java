/*
 * Looks up the four views of TestAnswerActivity in a root view and stores them in its bound
 * fields, then clears those fields on unbind.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.answer.ChoiceQuestionView;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class TestAnswerActivity_ViewBinding implements Unbinder {
  private TestAnswerActivity target;

  @UiThread
  public TestAnswerActivity_ViewBinding(TestAnswerActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestAnswerActivity_ViewBinding(TestAnswerActivity target, View source) {
    this.target = target;

    // The description string names the field in the error ButterKnife raises when the view is
    // missing or of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.choiceQuestionView = Utils.findRequiredViewAsType(source, R.id.view_choice_question, "field 'choiceQuestionView'", ChoiceQuestionView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAnswerActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubmit = null;
    target.choiceQuestionView = null;
    target.stateLayout = null;
  }
}
