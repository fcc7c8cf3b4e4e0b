/*
 * Binds the review screen's eight views onto the activity's fields by id and clears them on
 * unbind. With one argument the window's decor view is searched. Each lookup fails, naming the
 * field, when the id is missing or the view has another type, so the layout and the fields must
 * agree.
 */
package com.lornebex.selnevia.activity.community;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.util.video.VideoPlayer;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class CourseReviewActivity_ViewBinding implements Unbinder {
  private CourseReviewActivity target;

  @UiThread
  public CourseReviewActivity_ViewBinding(CourseReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseReviewActivity_ViewBinding(CourseReviewActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    // The layout must hold the custom VideoPlayer class at this id; a plain video view fails the
    // type check here.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.tvTaskSheet = Utils.findRequiredViewAsType(source, R.id.tv_task_sheet, "field 'tvTaskSheet'", TextView.class);
    target.flNotDone = Utils.findRequiredViewAsType(source, R.id.fl_not_done, "field 'flNotDone'", FrameLayout.class);
    target.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'llBottomBtn'", LinearLayout.class);
    // rlReview and rlShare are looked up only to fill these fields; the activity's click handling
    // uses the separate ll_review and ll_share ids.
    target.rlReview = Utils.findRequiredViewAsType(source, R.id.rl_review, "field 'rlReview'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseReviewActivity target = this.target;
    // Unbinding twice throws; clearing target first drops the binding's reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields are nulled, so the activity holds none of its views after unbind.
    target.tvTitle = null;
    target.stateLayout = null;
    target.videoPlayer = null;
    target.tvTaskSheet = null;
    target.flNotDone = null;
    target.llBottomBtn = null;
    target.rlReview = null;
    target.rlShare = null;
  }
}
