/*
 * Binds the CommunityMemberActivity view fields to views in its layout by id, and clears them
 * again. The one-argument constructor looks the views up in the activity's window decor view; the
 * two-argument one does the lookups under any given root. unbind nulls every field the constructor
 * set and may run only once.
 */
package com.lornebex.selnevia.activity.community;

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

public class CommunityMemberActivity_ViewBinding implements Unbinder {
  private CommunityMemberActivity target;

  @UiThread
  public CommunityMemberActivity_ViewBinding(CommunityMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityMemberActivity_ViewBinding(CommunityMemberActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so layout and field types must match.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_number, "field 'tvMemberNumber'", TextView.class);
    // Bound as a plain View, so no type check or cast is involved.
    target.vLineMember = Utils.findRequiredView(source, R.id.view_line_member, "field 'vLineMember'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMemberActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvMemberNumber = null;
    target.vLineMember = null;
  }
}
