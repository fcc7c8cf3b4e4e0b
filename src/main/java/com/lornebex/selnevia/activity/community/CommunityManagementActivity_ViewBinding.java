/*
 * Connects CommunityManagementActivity's annotated view fields to views in a layout tree and
 * clears them again. The constructor finds each required id under a source view, and unbind nulls
 * every field and may run only once per binding.
 */
package com.lornebex.selnevia.activity.community;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class CommunityManagementActivity_ViewBinding implements Unbinder {
  private CommunityManagementActivity target;

  @UiThread
  public CommunityManagementActivity_ViewBinding(CommunityManagementActivity target) {
    // Searches the whole activity window by using its decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityManagementActivity_ViewBinding(CommunityManagementActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw, naming the quoted field.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.llManagementCommunitys = Utils.findRequiredViewAsType(source, R.id.ll_management_communitys, "field 'llManagementCommunitys'", LinearLayout.class);
    target.recyclerViewCommunity = Utils.findRequiredViewAsType(source, R.id.recycler_view_community, "field 'recyclerViewCommunity'", RecyclerView.class);
    target.llManagementCamps = Utils.findRequiredViewAsType(source, R.id.ll_management_camps, "field 'llManagementCamps'", LinearLayout.class);
    target.recyclerViewCamp = Utils.findRequiredViewAsType(source, R.id.recycler_view_camp, "field 'recyclerViewCamp'", RecyclerView.class);
    // The field is a plain View, so findRequiredView is used and no class check is needed.
    target.vLine = Utils.findRequiredView(source, R.id.view_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityManagementActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.llManagementCommunitys = null;
    target.recyclerViewCommunity = null;
    target.llManagementCamps = null;
    target.recyclerViewCamp = null;
    target.vLine = null;
  }
}
