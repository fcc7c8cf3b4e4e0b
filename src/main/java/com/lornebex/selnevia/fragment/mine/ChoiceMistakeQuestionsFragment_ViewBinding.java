package com.lornebex.selnevia.fragment.mine;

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
 * Fills the view fields of a ChoiceMistakeQuestionsFragment from its inflated
 * fragment_choice_mistake_questions layout and clears them again on unbind.
 */
public class ChoiceMistakeQuestionsFragment_ViewBinding implements Unbinder {
  private ChoiceMistakeQuestionsFragment target;

  @UiThread
  public ChoiceMistakeQuestionsFragment_ViewBinding(ChoiceMistakeQuestionsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field
    // name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceMistakeQuestionsFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.stateLayout = null;
    target.refreshLayout = null;
  }
}
