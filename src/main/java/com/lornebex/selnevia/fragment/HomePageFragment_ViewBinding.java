/*
 * Binds HomePageFragment's view fields to the views in its inflated layout and clears them again.
 * The constructor looks up each id in source and assigns the result to the matching field. unbind
 * nulls those same fields so the fragment no longer holds view references.
 */
package com.lornebex.selnevia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.widget.banner.BannerLayout;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. Null marks the bindings as already cleared.
   */
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, naming the field in the message. The
    // typed variant also casts the view to the given class.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerLayout'", BannerLayout.class);
    target.recyclerViewFunction = Utils.findRequiredViewAsType(source, R.id.recycler_view_homepage_function, "field 'recyclerViewFunction'", RecyclerView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llStarFlag = Utils.findRequiredViewAsType(source, R.id.ll_star_flag, "field 'llStarFlag'", LinearLayout.class);
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
    target.tvAnswerTxt = Utils.findRequiredViewAsType(source, R.id.tv_answer_txt, "field 'tvAnswerTxt'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.recyclerViewCommunityNotice = Utils.findRequiredViewAsType(source, R.id.recycler_view_community_notice, "field 'recyclerViewCommunityNotice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the fragment.
    this.target = null;

    target.topView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.bannerLayout = null;
    target.recyclerViewFunction = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.llStarFlag = null;
    target.tvCommunityName = null;
    target.tvAnswerTxt = null;
    target.tvTime = null;
    target.recyclerViewCommunityNotice = null;
  }
}
