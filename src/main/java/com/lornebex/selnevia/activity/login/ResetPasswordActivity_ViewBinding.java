/*
 * Finds the five view fields of ResetPasswordActivity by id and nulls them in unbind. A lookup
 * fails when an id is absent or has the wrong view type. A second unbind throws
 * IllegalStateException because target is already null.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Without an explicit source view, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    target.dEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'dEtPsd'", DeleteEditText.class);
    // ivPsd is the eye icon for the first password field, and ivPsdConfirm below is the one for
    // the confirm field.
    target.ivPsd = Utils.findRequiredViewAsType(source, R.id.iv_txt_visible, "field 'ivPsd'", ImageView.class);
    target.dEtPsdConfirm = Utils.findRequiredViewAsType(source, R.id.et_psd_confirm, "field 'dEtPsdConfirm'", DeleteEditText.class);
    target.ivPsdConfirm = Utils.findRequiredViewAsType(source, R.id.iv_txt_confirm_visible, "field 'ivPsdConfirm'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // Prevents clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dEtPsd = null;
    target.ivPsd = null;
    target.dEtPsdConfirm = null;
    target.ivPsdConfirm = null;
    target.tvName = null;
  }
}
