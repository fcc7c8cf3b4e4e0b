/*
 * Connects CourseCustomSetFragment's view fields to the views of its inflated layout and later
 * releases them. The constructor looks up each ID under source, checks the view's type and stores
 * it in the matching fragment field; unbind nulls those same fields. Every field bound in the
 * constructor is cleared in unbind, so both lists must change together when a @BindView field is
 * added or removed.
 */
package com.lornebex.selnevia.fragment.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class CourseCustomSetFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null afterwards marks the bindings as released.
   */
  private CourseCustomSetFragment target;

  /**
   * findRequiredViewAsType fails instead of returning null when an ID is missing under source or
   * the view has another type, using the quoted field name in its message, so after this
   * constructor every field is set.
   */
  @UiThread
  public CourseCustomSetFragment_ViewBinding(CourseCustomSetFragment target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout_course_custom_set, "field 'stateLayout'", StateLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etBookName = Utils.findRequiredViewAsType(source, R.id.et_book_name, "field 'etBookName'", EditText.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.etGradeClass = Utils.findRequiredViewAsType(source, R.id.et_grade_class, "field 'etGradeClass'", EditText.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.ivCheck_1 = Utils.findRequiredViewAsType(source, R.id.iv_check_1, "field 'ivCheck_1'", ImageView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.ivCheck_2 = Utils.findRequiredViewAsType(source, R.id.iv_check_2, "field 'ivCheck_2'", ImageView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.ivCheck_3 = Utils.findRequiredViewAsType(source, R.id.iv_check_3, "field 'ivCheck_3'", ImageView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.ivCheck_4 = Utils.findRequiredViewAsType(source, R.id.iv_check_4, "field 'ivCheck_4'", ImageView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  /**
   * A second call throws IllegalStateException because the first cleared target; target is
   * captured into a local first so its fields can still be nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseCustomSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.etPhone = null;
    target.etBookName = null;
    target.etSchool = null;
    target.etGradeClass = null;
    target.tvStartTime = null;
    target.ivCheck_1 = null;
    target.tv_1 = null;
    target.ivCheck_2 = null;
    target.tv_2 = null;
    target.ivCheck_3 = null;
    target.tv_3 = null;
    target.ivCheck_4 = null;
    target.tv_4 = null;
    target.etRemarks = null;
    target.scrollView = null;
  }
}
