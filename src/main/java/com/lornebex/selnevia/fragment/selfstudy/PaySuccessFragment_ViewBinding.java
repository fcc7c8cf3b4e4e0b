/*
 * A ButterKnife binder for PaySuccessFragment. The constructor finds the three required TextViews
 * in the source view and assigns them to the fragment's fields. unbind sets those fields back to
 * null and drops its reference to the fragment.
 */
package com.lornebex.selnevia.fragment.selfstudy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornebex.selnevia.R;

public class PaySuccessFragment_ViewBinding implements Unbinder {
  private PaySuccessFragment target;

  @UiThread
  public PaySuccessFragment_ViewBinding(PaySuccessFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or is not a TextView, and the quoted
    // field name is used in that error.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessFragment target = this.target;
    // A second call to unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvPayType = null;
    target.tvGoodsInfo = null;
  }
}
