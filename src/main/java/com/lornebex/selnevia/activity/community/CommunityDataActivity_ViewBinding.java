/*
 * Binds CommunityDataActivity's state layout and expandable list to their fields by id. Unbind
 * nulls them and may be called only once.
 */
package com.lornebex.selnevia.activity.community;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class CommunityDataActivity_ViewBinding implements Unbinder {
  private CommunityDataActivity target;

  @UiThread
  public CommunityDataActivity_ViewBinding(CommunityDataActivity target) {
    // The window's decor view is searched, so the content view must exist already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityDataActivity_ViewBinding(CommunityDataActivity target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDataActivity target = this.target;
    // A repeated unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.expandableListView = null;
  }
}
