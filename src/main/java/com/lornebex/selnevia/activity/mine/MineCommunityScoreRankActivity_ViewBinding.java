/*
 * Binds the rank screen's header views, its two state layouts, the refresh layout and the rank
 * list onto MineCommunityScoreRankActivity by id, and nulls them all in unbind.
 */
package com.lornebex.selnevia.activity.mine;

import android.view.View;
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

public class MineCommunityScoreRankActivity_ViewBinding implements Unbinder {
  private MineCommunityScoreRankActivity target;

  @UiThread
  public MineCommunityScoreRankActivity_ViewBinding(MineCommunityScoreRankActivity target) {
    // Without an explicit source, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCommunityScoreRankActivity_ViewBinding(MineCommunityScoreRankActivity target,
      View source) {
    this.target = target;

    // Every lookup is required, so a layout lacking any of these eight ids, or holding a view of
    // another class under one, fails here instead of later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Two distinct StateLayout ids are bound: the activity drives state_layout for the screen's
    // loading state and state_layout_list for the list's empty state.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.stateLayoutList = Utils.findRequiredViewAsType(source, R.id.state_layout_list, "field 'stateLayoutList'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCommunityScoreRankActivity target = this.target;
    // A second unbind call throws, because the target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.stateLayout = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvRank = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.stateLayoutList = null;
  }
}
