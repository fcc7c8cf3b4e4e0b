/*
 * Binds eleven views of MineVipActivity into its fields and clears them on unbind. The
 * one-argument constructor searches from the window's decor view by delegating to the two-argument
 * constructor. Every lookup is required and throws, naming the field, when the id is missing or
 * the view has another type. The same instance can be unbound only once.
 */
package com.lornebex.selnevia.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class MineVipActivity_ViewBinding implements Unbinder {
  private MineVipActivity target;

  @UiThread
  public MineVipActivity_ViewBinding(MineVipActivity target) {
    // The activity's content view must already be attached under the decor view for the lookups to
    // find anything.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineVipActivity_ViewBinding(MineVipActivity target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The ImageView field ivAvatar is bound to the id civ_avatar. The view found there must be an
    // ImageView or a subclass, or the typed lookup throws.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVipFlag = Utils.findRequiredViewAsType(source, R.id.iv_vip_flag, "field 'ivVipFlag'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The field recyclerView is bound to the id recycler_view_vip.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_vip, "field 'recyclerView'", RecyclerView.class);
    // ivAliPay and ivWXPay come from the icon ids, while their clickable rows are bound separately
    // by id in MineVipActivity.
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_icon, "field 'ivAliPay'", ImageView.class);
    target.ivWXPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_icon, "field 'ivWXPay'", ImageView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.flVip = Utils.findRequiredViewAsType(source, R.id.fl_vip, "field 'flVip'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineVipActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to these views after unbind.
    target.stateLayout = null;
    target.refreshLayout = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ivVipFlag = null;
    target.tvTip = null;
    target.recyclerView = null;
    target.ivAliPay = null;
    target.ivWXPay = null;
    target.tvPay = null;
    target.flVip = null;
  }
}
