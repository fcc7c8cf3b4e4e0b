/*
 * Looks up four views by resource id in the root view passed to the constructor, stores them in
 * the fields of a SelfStudyPlaceFragment and sets them back to null on unbind, which may run only
 * once.
 */
package com.lornebex.selnevia.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class SelfStudyPlaceFragment_ViewBinding implements Unbinder {
  private SelfStudyPlaceFragment target;

  @UiThread
  public SelfStudyPlaceFragment_ViewBinding(SelfStudyPlaceFragment target, View source) {
    this.target = target;

    // topView is looked up without a type check because its field is a plain View; the other three
    // are cast to their widget classes.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfStudyPlaceFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
