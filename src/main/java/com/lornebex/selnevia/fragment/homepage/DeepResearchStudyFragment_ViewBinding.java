package com.lornebex.selnevia.fragment.homepage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

/**
 * Fills the view fields of a DeepResearchStudyFragment from its inflated
 * fragment_deep_research_study layout and clears them again on unbind.
 */
public class DeepResearchStudyFragment_ViewBinding implements Unbinder {
  private DeepResearchStudyFragment target;

  @UiThread
  public DeepResearchStudyFragment_ViewBinding(DeepResearchStudyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field
    // name appears in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepResearchStudyFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.stateLayout = null;
  }
}
