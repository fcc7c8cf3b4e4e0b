/*
 * Butter Knife binding that fills the four @BindView fields of ForgetPasswordActivity from a view
 * tree and clears them again. The one-argument constructor searches the window's decor view, and
 * each lookup throws if its id is missing or has the wrong type. unbind works once, because it
 * nulls target before clearing the fields.
 */
package com.lornebex.selnevia.activity.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.text.DeleteEditText;
import com.selnevia.frame.widget.text.UITimeDownTextView;
import com.lornebex.selnevia.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the whole window as the search root, so each id must be somewhere in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredView(source, R.id.ll_content, "field 'contentView'");
    target.dEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'dEtPhone'", DeleteEditText.class);
    target.dEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'dEtCode'", DeleteEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", UITimeDownTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.dEtPhone = null;
    target.dEtCode = null;
    target.tvGetCode = null;
  }
}
