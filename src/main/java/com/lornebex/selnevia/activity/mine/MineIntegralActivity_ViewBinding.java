/*
 * Looks up seven views in the MineIntegralActivity layout and stores them in the activity's
 * fields, then clears those fields again on unbind. The one-argument constructor passes the
 * window's decor view as the search root to the two-argument constructor, which does all the
 * lookups. Each lookup throws if its id is missing or the view has another type, and the message
 * names the field. unbind works once; a second call throws.
 */
package com.lornebex.selnevia.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class MineIntegralActivity_ViewBinding implements Unbinder {
  private MineIntegralActivity target;

  @UiThread
  public MineIntegralActivity_ViewBinding(MineIntegralActivity target) {
    // The decor view is the root of the whole window, so the content view must already be set or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineIntegralActivity_ViewBinding(MineIntegralActivity target, View source) {
    this.target = target;

    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvIntegral'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerViewToday = Utils.findRequiredViewAsType(source, R.id.recycler_view_today, "field 'recyclerViewToday'", RecyclerView.class);
    // The field recyclerViewHistory is bound to the id recycler_view_ago; the names do not match.
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view_ago, "field 'recyclerViewHistory'", RecyclerView.class);
    target.llHistoryIntegral = Utils.findRequiredViewAsType(source, R.id.ll_history_integral, "field 'llHistoryIntegral'", LinearLayout.class);
    target.stateLayoutHistory = Utils.findRequiredViewAsType(source, R.id.state_layout_history, "field 'stateLayoutHistory'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineIntegralActivity target = this.target;
    // target is nulled on the first unbind, so this guard makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntegral = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.recyclerViewToday = null;
    target.recyclerViewHistory = null;
    target.llHistoryIntegral = null;
    target.stateLayoutHistory = null;
  }
}
