/*
 * Binds the name-edit field, the tip label and the submit label inside ResetNameActivity's view
 * tree to the activity's fields, and clears them again on unbind. The one-argument constructor
 * searches the window's decor view, and unbind may run only once per binder.
 */
package com.lornebex.selnevia.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornebex.selnevia.R;

public class ResetNameActivity_ViewBinding implements Unbinder {
  private ResetNameActivity target;

  @UiThread
  public ResetNameActivity_ViewBinding(ResetNameActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetNameActivity_ViewBinding(ResetNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class,
    // and puts the quoted field name in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetNameActivity target = this.target;
    // A second unbind on the same binder fails here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvTip = null;
    target.tvSubmit = null;
  }
}
