/*
 * Finds the six view fields of LoginMessageActivity by id and assigns them, then clears them in
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails when an id is missing or has the wrong view type, and its message names the quoted field.
 * unbind works only once, because a second call finds target null and throws.
 */
package com.lornebex.selnevia.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.text.DeleteEditText;
import com.selnevia.frame.widget.text.UITimeDownTextView;
import com.lornebex.selnevia.R;

public class LoginMessageActivity_ViewBinding implements Unbinder {
  private LoginMessageActivity target;

  @UiThread
  public LoginMessageActivity_ViewBinding(LoginMessageActivity target) {
    // The decor view covers the whole window, so ids anywhere in the inflated layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginMessageActivity_ViewBinding(LoginMessageActivity target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.container, "field 'llContent'", LinearLayout.class);
    target.dEtPhone = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'dEtPhone'", DeleteEditText.class);
    target.dEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'dEtCode'", DeleteEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", UITimeDownTextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.ivProtocol = Utils.findRequiredViewAsType(source, R.id.iv_protocol_check, "field 'ivProtocol'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Holds a local copy before this.target is cleared, so the view fields can still be nulled
    // afterwards.
    LoginMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.dEtPhone = null;
    target.dEtCode = null;
    target.tvGetCode = null;
    target.btnLogin = null;
    target.ivProtocol = null;
  }
}
