/*
 * Binds the eight views that ResetPasswordInAppActivity declares with @BindView, found by id under
 * the given root and cast to the declared class, and nulls each of them on unbind. A layout
 * without any of these ids makes construction fail, and calling unbind twice throws.
 */
package com.lornebex.selnevia.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.text.DeleteEditText;
import com.selnevia.frame.widget.text.UITimeDownTextView;
import com.lornebex.selnevia.R;

public class ResetPasswordInAppActivity_ViewBinding implements Unbinder {
  private ResetPasswordInAppActivity target;

  @UiThread
  public ResetPasswordInAppActivity_ViewBinding(ResetPasswordInAppActivity target) {
    // The decor view spans the entire window, so ids are found anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordInAppActivity_ViewBinding(ResetPasswordInAppActivity target, View source) {
    this.target = target;

    // Each lookup throws on a missing id or a wrong view type, naming the field in the message.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.detCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'detCode'", DeleteEditText.class);
    target.detPassword = Utils.findRequiredViewAsType(source, R.id.et_password_psd, "field 'detPassword'", DeleteEditText.class);
    target.ivTxtVisible = Utils.findRequiredViewAsType(source, R.id.iv_txt_visible, "field 'ivTxtVisible'", ImageView.class);
    target.detNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password_psd, "field 'detNewPassword'", DeleteEditText.class);
    target.ivNewTxtVisible = Utils.findRequiredViewAsType(source, R.id.iv_new_txt_visible, "field 'ivNewTxtVisible'", ImageView.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", UITimeDownTextView.class);
    target.llContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'llContentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordInAppActivity target = this.target;
    // target doubles as the bound flag: null means the binder is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the two lists must stay in step when
    // a view is added or removed.
    target.tvPhone = null;
    target.detCode = null;
    target.detPassword = null;
    target.ivTxtVisible = null;
    target.detNewPassword = null;
    target.ivNewTxtVisible = null;
    target.tvGetCode = null;
    target.llContentView = null;
  }
}
