/*
 * Finds tvTitle, dEtPsd and ivTxtVisible of PasswordActivity by id and nulls them again in unbind.
 * A missing or wrongly typed id makes the lookup fail. A second unbind throws
 * IllegalStateException.
 */
package com.lornebex.selnevia.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.text.DeleteEditText;
import com.lornebex.selnevia.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // The decor view is searched, so any id in the window's layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dEtPsd = Utils.findRequiredViewAsType(source, R.id.et_password_psd, "field 'dEtPsd'", DeleteEditText.class);
    target.ivTxtVisible = Utils.findRequiredViewAsType(source, R.id.iv_txt_visible, "field 'ivTxtVisible'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordActivity target = this.target;
    // Stops a repeated unbind from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.dEtPsd = null;
    target.ivTxtVisible = null;
  }
}
