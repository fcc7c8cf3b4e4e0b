/*
 * Finds the five views of MineRankIndexActivity and assigns them to its fields, then clears them
 * on unbind. The one-argument constructor passes the window's decor view to the two-argument
 * constructor as the search root. Each required lookup throws, naming the field, if the id is
 * absent or the view has another type.
 */
package com.lornebex.selnevia.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class MineRankIndexActivity_ViewBinding implements Unbinder {
  private MineRankIndexActivity target;

  @UiThread
  public MineRankIndexActivity_ViewBinding(MineRankIndexActivity target) {
    // This only works after the activity's content view has been set under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineRankIndexActivity_ViewBinding(MineRankIndexActivity target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvTodayTotalRank = Utils.findRequiredViewAsType(source, R.id.tv_today_total_rank, "field 'tvTodayTotalRank'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRankIndexActivity target = this.target;
    // unbind clears target first, so any later call hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.tvScore = null;
    target.tvTodayTotalRank = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
