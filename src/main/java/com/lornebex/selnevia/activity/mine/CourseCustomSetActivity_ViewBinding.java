/*
 * Binds the four tab-header views of CourseCustomSetActivity into its fields and clears them again
 * on unbind. Each lookup is required, so a missing or wrongly typed view fails with a message that
 * names the field.
 */
package com.lornebex.selnevia.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornebex.selnevia.R;

public class CourseCustomSetActivity_ViewBinding implements Unbinder {
  private CourseCustomSetActivity target;

  @UiThread
  public CourseCustomSetActivity_ViewBinding(CourseCustomSetActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCustomSetActivity_ViewBinding(CourseCustomSetActivity target, View source) {
    this.target = target;

    target.tvMineCustomCourseSet = Utils.findRequiredViewAsType(source, R.id.tv_mine_custom_course_set, "field 'tvMineCustomCourseSet'", TextView.class);
    target.vLineMineCustomCourseSet = Utils.findRequiredView(source, R.id.v_line_mine_custom_course_set, "field 'vLineMineCustomCourseSet'");
    target.tvCustomCourseHistory = Utils.findRequiredViewAsType(source, R.id.tv_custom_course_history, "field 'tvCustomCourseHistory'", TextView.class);
    target.vLineCustomCourseHistory = Utils.findRequiredView(source, R.id.v_line_custom_course_history, "field 'vLineCustomCourseHistory'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCustomSetActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMineCustomCourseSet = null;
    target.vLineMineCustomCourseSet = null;
    target.tvCustomCourseHistory = null;
    target.vLineCustomCourseHistory = null;
  }
}
