/*
 * Fills the activity's title, submit button and state layout fields by looking up their ids under
 * a root view, requiring each to exist with the expected type. unbind clears those fields and the
 * stored target, and may run once.
 */
package com.lornebex.selnevia.activity.community;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class QuestionChallengeActivity_ViewBinding implements Unbinder {
  private QuestionChallengeActivity target;

  @UiThread
  public QuestionChallengeActivity_ViewBinding(QuestionChallengeActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionChallengeActivity_ViewBinding(QuestionChallengeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionChallengeActivity target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubmit = null;
    target.stateLayout = null;
  }
}
