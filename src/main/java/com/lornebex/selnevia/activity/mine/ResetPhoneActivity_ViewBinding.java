/*
 * Binds the six @BindView fields of ResetPhoneActivity from the given root and nulls them on
 * unbind. Construction fails on any missing or mistyped id, and unbind may run only once.
 */
package com.lornebex.selnevia.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.text.DeleteEditText;
import com.selnevia.frame.widget.text.UITimeDownTextView;
import com.lornebex.selnevia.R;

public class ResetPhoneActivity_ViewBinding implements Unbinder {
  private ResetPhoneActivity target;

  @UiThread
  public ResetPhoneActivity_ViewBinding(ResetPhoneActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPhoneActivity_ViewBinding(ResetPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is not found or the view has another
    // class.
    target.ivTxtVisible = Utils.findRequiredViewAsType(source, R.id.iv_txt_visible, "field 'ivTxtVisible'", ImageView.class);
    target.dEtPsd = Utils.findRequiredViewAsType(source, R.id.et_password_psd, "field 'dEtPsd'", DeleteEditText.class);
    target.detRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'detRegisterPhone'", DeleteEditText.class);
    target.detCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'detCode'", DeleteEditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", UITimeDownTextView.class);
    target.llContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'llContentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPhoneActivity target = this.target;
    // A second unbind throws, because the first one nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, keeping the two lists in step.
    target.ivTxtVisible = null;
    target.dEtPsd = null;
    target.detRegisterPhone = null;
    target.detCode = null;
    target.tvGetCode = null;
    target.llContentView = null;
  }
}
