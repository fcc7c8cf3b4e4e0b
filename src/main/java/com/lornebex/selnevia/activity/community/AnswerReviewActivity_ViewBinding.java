/*
 * Binds AnswerReviewActivity's title, question text, state layout, choice list and write-question
 * view to their fields, and nulls them again on unbind. Each lookup is required, so a missing id
 * or a view of the wrong class throws during construction, and the description string names the
 * field in that error.
 */
package com.lornebex.selnevia.activity.community;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.answer.WriteQuestionView;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class AnswerReviewActivity_ViewBinding implements Unbinder {
  private AnswerReviewActivity target;

  @UiThread
  public AnswerReviewActivity_ViewBinding(AnswerReviewActivity target) {
    // The decor view covers the whole window, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerReviewActivity_ViewBinding(AnswerReviewActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.writeQuestionView = Utils.findRequiredViewAsType(source, R.id.view_write_question, "field 'writeQuestionView'", WriteQuestionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerReviewActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.stateLayout = null;
    target.tvQuestion = null;
    target.recyclerView = null;
    target.writeQuestionView = null;
  }
}
