/*
 * Butter Knife binding that fills LoginActivity's seven @BindView fields from a view tree and
 * clears them on unbind. The one-argument constructor searches the window's decor view, and each
 * lookup throws if its id is missing or the view is not the expected class, naming the field in
 * the message. The binder holds the activity only until unbind, which can run once.
 */
package com.lornebex.selnevia.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.text.DeleteEditText;
import com.lornebex.selnevia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Delegates with the decor view as root, so every bound id must be in the window's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Casts to DeleteEditText, so the et_login_name view in the layout must be that widget or a
    // subclass.
    target.dEtName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'dEtName'", DeleteEditText.class);
    target.dEtPsd = Utils.findRequiredViewAsType(source, R.id.et_login_psd, "field 'dEtPsd'", DeleteEditText.class);
    target.ivPsdVisible = Utils.findRequiredViewAsType(source, R.id.iv_txt_visible, "field 'ivPsdVisible'", ImageView.class);
    target.tvForgetPsd = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_psd, "field 'tvForgetPsd'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvPhoneRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_phone_register, "field 'tvPhoneRegister'", TextView.class);
    target.ivProtocol = Utils.findRequiredViewAsType(source, R.id.iv_protocol_check, "field 'ivProtocol'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the bindings are
    // released.
    target.dEtName = null;
    target.dEtPsd = null;
    target.ivPsdVisible = null;
    target.tvForgetPsd = null;
    target.btnLogin = null;
    target.tvPhoneRegister = null;
    target.ivProtocol = null;
  }
}
