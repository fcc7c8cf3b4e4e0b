/*
 * Binds ScoreActivity's state layout, title, member strip and pager from its layout, and releases
 * them on unbind.
 */
package com.lornebex.selnevia.activity.community;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class ScoreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind; unbind checks it to tell whether it has already run.
   */
  private ScoreActivity target;

  @UiThread
  public ScoreActivity_ViewBinding(ScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreActivity_ViewBinding(ScoreActivity target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The member strip is looked up by recycler_view_member, unlike the recyclerView and
    // recycler_view ids the other screens bind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_member, "field 'recyclerView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind call hit the check above; the nulling below then
    // stops the activity from holding its views.
    this.target = null;

    target.stateLayout = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.viewPager = null;
  }
}
