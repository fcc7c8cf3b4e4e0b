/*
 * Butter Knife binding that fills ImprovePasswordActivity's two password fields and their eye
 * icons from a view tree, and clears them on unbind. Lookups throw if an id is missing or the view
 * is not the expected class. The binder holds the activity only until unbind, which may be called
 * once.
 */
package com.lornebex.selnevia.activity.login;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.text.DeleteEditText;
import com.lornebex.selnevia.R;

public class ImprovePasswordActivity_ViewBinding implements Unbinder {
  private ImprovePasswordActivity target;

  @UiThread
  public ImprovePasswordActivity_ViewBinding(ImprovePasswordActivity target) {
    // Searches the window's decor view, so the layout must already be set when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImprovePasswordActivity_ViewBinding(ImprovePasswordActivity target, View source) {
    this.target = target;

    target.dEtPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'dEtPsd'", DeleteEditText.class);
    target.ivPsd = Utils.findRequiredViewAsType(source, R.id.iv_txt_visible, "field 'ivPsd'", ImageView.class);
    target.dEtPsdConfirm = Utils.findRequiredViewAsType(source, R.id.et_psd_confirm, "field 'dEtPsdConfirm'", DeleteEditText.class);
    target.ivPsdConfirm = Utils.findRequiredViewAsType(source, R.id.iv_txt_confirm_visible, "field 'ivPsdConfirm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImprovePasswordActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws here rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dEtPsd = null;
    target.ivPsd = null;
    target.dEtPsdConfirm = null;
    target.ivPsdConfirm = null;
  }
}
