/*
 * Finds the four view fields of RegisterActivity by id, searching the decor view when no source is
 * given, and nulls them in unbind. A required lookup fails when an id is missing or has another
 * type. Calling unbind a second time throws, because target is already cleared.
 */
package com.lornebex.selnevia.activity.login;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.text.DeleteEditText;
import com.selnevia.frame.widget.text.UITimeDownTextView;
import com.lornebex.selnevia.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Here llContent is bound to ll_content, whereas the login screen binds it to container.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.dEtPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'dEtPhone'", DeleteEditText.class);
    target.dEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'dEtCode'", DeleteEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", UITimeDownTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.dEtPhone = null;
    target.dEtCode = null;
    target.tvGetCode = null;
  }
}
