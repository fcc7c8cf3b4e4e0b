/*
 * Connects MainActivity's annotated view fields to views from its layout and clears them again.
 * The one-argument constructor searches the window's decor view, while the two-argument one looks
 * up each id under the given root and assigns the result. unbind nulls the same fields, which is
 * the state refreshCommunityMessageNumber checks for.
 */
package com.lornebex.selnevia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.BottomTabView;
import com.lornebex.selnevia.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here, with the quoted
    // field name in the error message.
    target.btvHomePage =
        Utils.findRequiredViewAsType(source, R.id.btv_homepage, "field 'btvHomePage'", BottomTabView.class);
    target.btvSelfStudyPlace =
        Utils.findRequiredViewAsType(source, R.id.btv_self_study_place, "field 'btvSelfStudyPlace'", BottomTabView.class);
    target.rlCourse = Utils.findRequiredViewAsType(source, R.id.rl_course, "field 'rlCourse'", RelativeLayout.class);
    target.ivTabCourse = Utils.findRequiredViewAsType(source, R.id.iv_tab_course, "field 'ivTabCourse'", ImageView.class);
    target.tvTabCourse = Utils.findRequiredViewAsType(source, R.id.tv_tab_course, "field 'tvTabCourse'", TextView.class);
    target.btvCommunity =
        Utils.findRequiredViewAsType(source, R.id.btv_community, "field 'btvCommunity'", BottomTabView.class);
    target.btvMine = Utils.findRequiredViewAsType(source, R.id.btv_mine, "field 'btvMine'", BottomTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.btvHomePage = null;
    target.btvSelfStudyPlace = null;
    target.rlCourse = null;
    target.ivTabCourse = null;
    target.tvTabCourse = null;
    target.btvCommunity = null;
    target.btvMine = null;
  }
}
