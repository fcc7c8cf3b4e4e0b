/*
 * Connects CampListActivity's three @BindView fields to their views by id and nulls them in
 * unbind. The one-argument constructor searches the activity's decor view. Every lookup is
 * required, so a missing id or a wrong view type throws at bind time.
 */
package com.lornebex.selnevia.activity.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class CampListActivity_ViewBinding implements Unbinder {
  private CampListActivity target;

  @UiThread
  public CampListActivity_ViewBinding(CampListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampListActivity_ViewBinding(CampListActivity target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampListActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
