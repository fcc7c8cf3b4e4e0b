/*
 * Connects CommunityInfoActivity's annotated view fields to views in a layout tree and clears them
 * again. The constructor looks up each id under a source view and assigns the result to the
 * matching field after checking its class. unbind nulls every field and may run only once per
 * binding.
 */
package com.lornebex.selnevia.activity.community;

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

public class CommunityInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private CommunityInfoActivity target;

  @UiThread
  public CommunityInfoActivity_ViewBinding(CommunityInfoActivity target) {
    // Uses the window's decor view as the source, so every id is searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityInfoActivity_ViewBinding(CommunityInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class; the
    // quoted field name appears in that error.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.riv_cover, "field 'ivCover'", ImageView.class);
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
    target.tvCommunityTime = Utils.findRequiredViewAsType(source, R.id.tv_community_time, "field 'tvCommunityTime'", TextView.class);
    target.tvCommunityPeople = Utils.findRequiredViewAsType(source, R.id.tv_community_people, "field 'tvCommunityPeople'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayoutList = Utils.findRequiredViewAsType(source, R.id.state_layout_list, "field 'stateLayoutList'", StateLayout.class);
    target.tvListTitle = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'tvListTitle'", TextView.class);
    target.flQRCode = Utils.findRequiredViewAsType(source, R.id.fl_qr_code, "field 'flQRCode'", FrameLayout.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQRCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityInfoActivity target = this.target;
    // A second unbind throws instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    target.stateLayout = null;
    target.ivCover = null;
    target.tvCommunityName = null;
    target.tvCommunityTime = null;
    target.tvCommunityPeople = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayoutList = null;
    target.tvListTitle = null;
    target.flQRCode = null;
    target.ivQRCode = null;
  }
}
