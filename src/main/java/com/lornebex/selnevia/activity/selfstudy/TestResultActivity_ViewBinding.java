/*
 * Looks up the ten views of the test result screen by id, stores them on the TestResultActivity's
 * fields, and sets those fields back to null on unbind. Each binding instance serves one target,
 * and unbind can run only once.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornebex.selnevia.R;

public class TestResultActivity_ViewBinding implements Unbinder {
  private TestResultActivity target;

  @UiThread
  public TestResultActivity_ViewBinding(TestResultActivity target) {
    // The window's decor view is the root of the whole window, so every id in the content layout
    // can be found from it; this only works once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestResultActivity_ViewBinding(TestResultActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or its view is not of the given class, the
    // lookup throws, and the quoted field name appears in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
    target.llPass = Utils.findRequiredViewAsType(source, R.id.ll_pass, "field 'llPass'", LinearLayout.class);
    target.tvPassTip = Utils.findRequiredViewAsType(source, R.id.tv_pass_tip, "field 'tvPassTip'", TextView.class);
    target.tvPassTime = Utils.findRequiredViewAsType(source, R.id.tv_pass_time, "field 'tvPassTime'", TextView.class);
    target.tvPassNum = Utils.findRequiredViewAsType(source, R.id.tv_pass_number, "field 'tvPassNum'", TextView.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    target.tvSuccessTip = Utils.findRequiredViewAsType(source, R.id.tv_success_tip, "field 'tvSuccessTip'", TextView.class);
    target.tvSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_success_time, "field 'tvSuccessTime'", TextView.class);
    target.tvSuccessNum = Utils.findRequiredViewAsType(source, R.id.tv_success_number, "field 'tvSuccessNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestResultActivity target = this.target;
    // The target is cleared before the fields are, so any second call finds null here and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding on to views after the bindings are
    // released.
    target.tvTitle = null;
    target.llFail = null;
    target.llPass = null;
    target.tvPassTip = null;
    target.tvPassTime = null;
    target.tvPassNum = null;
    target.llSuccess = null;
    target.tvSuccessTip = null;
    target.tvSuccessTime = null;
    target.tvSuccessNum = null;
  }
}
