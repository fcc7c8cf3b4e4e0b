/*
 * Connects each @BindView field of CampInfoActivity to its view by id and clears the fields again
 * in unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument constructor searches the given source view. Each lookup is required, so a missing
 * id or a view of the wrong type fails at bind time instead of leaving a null field.
 */
package com.lornebex.selnevia.activity.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.util.video.VideoPlayer;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class CampInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private CampInfoActivity target;

  @UiThread
  public CampInfoActivity_ViewBinding(CampInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CampInfoActivity_ViewBinding(CampInfoActivity target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.rivCover = Utils.findRequiredViewAsType(source, R.id.riv_cover, "field 'rivCover'", ImageView.class);
    target.tvCampInfo = Utils.findRequiredViewAsType(source, R.id.tv_camp_info, "field 'tvCampInfo'", TextView.class);
    // The two underline views are only shown or hidden, so they are looked up as plain Views
    // without a type check.
    target.vLineCampInfo = Utils.findRequiredView(source, R.id.view_line_camp_info, "field 'vLineCampInfo'");
    target.tvCampBookChapters = Utils.findRequiredViewAsType(source, R.id.tv_camp_book_chapter, "field 'tvCampBookChapters'", TextView.class);
    target.vLineCampBookChapters = Utils.findRequiredView(source, R.id.view_line_camp_book_chapter, "field 'vLineCampBookChapters'");
    target.llCampInfo = Utils.findRequiredViewAsType(source, R.id.ll_camp_info, "field 'llCampInfo'", LinearLayout.class);
    target.tvCampInfoContent = Utils.findRequiredViewAsType(source, R.id.tv_camp_info_content, "field 'tvCampInfoContent'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvStudentYearsOld = Utils.findRequiredViewAsType(source, R.id.tv_student_old, "field 'tvStudentYearsOld'", TextView.class);
    target.llBookChapters = Utils.findRequiredViewAsType(source, R.id.ll_book_chapters, "field 'llBookChapters'", LinearLayout.class);
    target.tvCampInfoChapters = Utils.findRequiredViewAsType(source, R.id.tv_camp_info_book_chapters, "field 'tvCampInfoChapters'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.flVideoPlayer = Utils.findRequiredViewAsType(source, R.id.fl_video_player, "field 'flVideoPlayer'", FrameLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.tvEndLine = Utils.findRequiredViewAsType(source, R.id.tv_end_line, "field 'tvEndLine'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields read null. This is why callbacks that can arrive
    // late, such as the video thumbnail callback, check stateLayout before using it.
    target.stateLayout = null;
    target.rivCover = null;
    target.tvCampInfo = null;
    target.vLineCampInfo = null;
    target.tvCampBookChapters = null;
    target.vLineCampBookChapters = null;
    target.llCampInfo = null;
    target.tvCampInfoContent = null;
    target.tvTeacher = null;
    target.tvStudentYearsOld = null;
    target.llBookChapters = null;
    target.tvCampInfoChapters = null;
    target.scrollView = null;
    target.flVideoPlayer = null;
    target.videoPlayer = null;
    target.tvEndLine = null;
    target.tvSubmit = null;
  }
}
