/*
 * Fills each view field of CommunityFragment by looking up its id under the given root view, and
 * sets all of them back to null on unbind. The constructor does every lookup at once, and unbind()
 * clears the same fields. After that, calling unbind() again throws instead of doing the work
 * twice.
 */
package com.lornebex.selnevia.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.widget.scroll.ListenScrollView;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * This is null once unbind() has run; unbind() checks it to catch a second call.
   */
  private CommunityFragment target;

  /**
   * Every lookup is required, so a layout that lacks any of these ids makes the constructor throw.
   * The quoted field name is part of the error message. The typed lookups also fail if the view is
   * not of the expected class.
   */
  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    // topView and the two spacing views are fetched as plain View, because their fields are
    // declared as View.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.llMineCamps = Utils.findRequiredViewAsType(source, R.id.ll_mine_camps, "field 'llMineCamps'", LinearLayout.class);
    target.rvMineCamps = Utils.findRequiredViewAsType(source, R.id.lv_mine_camps, "field 'rvMineCamps'", RecyclerView.class);
    target.rvCourseNotice = Utils.findRequiredViewAsType(source, R.id.lv_course_notice, "field 'rvCourseNotice'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivCommunityCover = Utils.findRequiredViewAsType(source, R.id.riv_community_cover, "field 'ivCommunityCover'", ImageView.class);
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
    target.tvPeopleNumber = Utils.findRequiredViewAsType(source, R.id.tv_community_people_number, "field 'tvPeopleNumber'", TextView.class);
    target.rlMIneCommunity = Utils.findRequiredViewAsType(source, R.id.rl_mine_community, "field 'rlMIneCommunity'", RelativeLayout.class);
    target.tvCommunityTitle = Utils.findRequiredViewAsType(source, R.id.tv_community_title, "field 'tvCommunityTitle'", TextView.class);
    target.vMarginCommunity = Utils.findRequiredView(source, R.id.v_margin_community, "field 'vMarginCommunity'");
    target.vMarginCamps = Utils.findRequiredView(source, R.id.v_margin_camps, "field 'vMarginCamps'");
    target.flStateLayoutCamps = Utils.findRequiredViewAsType(source, R.id.fl_state_layout_camps, "field 'flStateLayoutCamps'", FrameLayout.class);
    target.llContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'llContentView'", LinearLayout.class);
    target.ivTeacherCommunityButton = Utils.findRequiredViewAsType(source, R.id.civ_teacher_community_button, "field 'ivTeacherCommunityButton'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ListenScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken because the field is cleared before the views are; a second call finds
    // null and throws.
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 17 bound fields are set to null, so the fragment keeps no views after unbinding.
    target.topView = null;
    target.stateLayout = null;
    target.llMineCamps = null;
    target.rvMineCamps = null;
    target.rvCourseNotice = null;
    target.refreshLayout = null;
    target.ivCommunityCover = null;
    target.tvCommunityName = null;
    target.tvPeopleNumber = null;
    target.rlMIneCommunity = null;
    target.tvCommunityTitle = null;
    target.vMarginCommunity = null;
    target.vMarginCamps = null;
    target.flStateLayoutCamps = null;
    target.llContentView = null;
    target.ivTeacherCommunityButton = null;
    target.scrollView = null;
  }
}
