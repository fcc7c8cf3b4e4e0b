/*
 * Looks up the scroll view, stars layout, book name text, remaining-times text and title bar by id
 * and assigns them to the activity's fields, then clears them on unbind. A view that is absent or
 * of the wrong type makes the lookup fail during binding.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.scroll.CheckPointStarsLayout;
import com.lornebex.selnevia.R;

public class CheckPointsActivity_ViewBinding implements Unbinder {
  private CheckPointsActivity target;

  @UiThread
  public CheckPointsActivity_ViewBinding(CheckPointsActivity target) {
    // Defaults the search root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPointsActivity_ViewBinding(CheckPointsActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.checkPointsLayout = Utils.findRequiredViewAsType(source, R.id.check_point_layout, "field 'checkPointsLayout'", CheckPointStarsLayout.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvRemainTimes = Utils.findRequiredViewAsType(source, R.id.tv_remaining_times, "field 'tvRemainTimes'", TextView.class);
    target.rlTopView = Utils.findRequiredViewAsType(source, R.id.rl_top_title, "field 'rlTopView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPointsActivity target = this.target;
    // The target is nulled before its fields, so calling unbind twice throws instead of clearing a
    // detached activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released after detaching, so the activity holds no view references once
    // unbound.
    target.scrollView = null;
    target.checkPointsLayout = null;
    target.tvBookName = null;
    target.tvRemainTimes = null;
    target.rlTopView = null;
  }
}
