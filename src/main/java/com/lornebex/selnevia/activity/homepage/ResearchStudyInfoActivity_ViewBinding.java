/*
 * Butter Knife binding for the detail screen. The constructors look up each annotated view by ID
 * in a source view and assign it to the activity's field, and unbind clears those fields again.
 * The one-argument constructor uses the window's decor view as the source, so it must run after
 * the activity's content view is set. unbind may be called only once per binding.
 */
package com.lornebex.selnevia.activity.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.util.video.VideoPlayer;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class ResearchStudyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private ResearchStudyInfoActivity target;

  @UiThread
  public ResearchStudyInfoActivity_ViewBinding(ResearchStudyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResearchStudyInfoActivity_ViewBinding(ResearchStudyInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the ID is missing from the
    // source view or the view has another type, so a layout change shows up here rather than as a
    // later null.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.riv_cover, "field 'ivCover'", ImageView.class);
    target.flVideoPlayer = Utils.findRequiredViewAsType(source, R.id.fl_video_player, "field 'flVideoPlayer'", FrameLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // The two underline views are plain View fields, so they are looked up without a type check.
    target.vLineInfo = Utils.findRequiredView(source, R.id.view_line_info, "field 'vLineInfo'");
    target.rlSchedule = Utils.findRequiredViewAsType(source, R.id.rl_schedule, "field 'rlSchedule'", RelativeLayout.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.vLineSchedule = Utils.findRequiredView(source, R.id.view_line_schedule, "field 'vLineSchedule'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvInfoContent = Utils.findRequiredViewAsType(source, R.id.tv_info_content, "field 'tvInfoContent'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvStudentOld = Utils.findRequiredViewAsType(source, R.id.tv_student_old, "field 'tvStudentOld'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llSchedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
    target.tvScheduleInfo = Utils.findRequiredViewAsType(source, R.id.tv_schedule_info, "field 'tvScheduleInfo'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvEndLine = Utils.findRequiredViewAsType(source, R.id.tv_end_line, "field 'tvEndLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResearchStudyInfoActivity target = this.target;
    // A second unbind throws instead of nulling fields on an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so activity code that can run after
    // unbind, such as late callbacks, must check these fields for null.
    target.stateLayout = null;
    target.ivCover = null;
    target.flVideoPlayer = null;
    target.videoPlayer = null;
    target.rlInfo = null;
    target.tvInfo = null;
    target.vLineInfo = null;
    target.rlSchedule = null;
    target.tvSchedule = null;
    target.vLineSchedule = null;
    target.scrollView = null;
    target.llInfo = null;
    target.tvInfoContent = null;
    target.tvTeacher = null;
    target.tvStudentOld = null;
    target.tvMoney = null;
    target.llSchedule = null;
    target.tvScheduleInfo = null;
    target.tvSubmit = null;
    target.tvEndLine = null;
  }
}
