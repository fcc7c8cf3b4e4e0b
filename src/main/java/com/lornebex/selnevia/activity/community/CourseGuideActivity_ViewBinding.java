/*
 * Binds the CourseGuideActivity view fields to views in its layout by id, and clears them again.
 * The one-argument constructor searches the activity's window decor view, while the two-argument
 * one works from any root view. Every field it sets must exist there with the declared type.
 * unbind sets each of them back to null and can be called only once.
 */
package com.lornebex.selnevia.activity.community;

import android.view.View;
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

public class CourseGuideActivity_ViewBinding implements Unbinder {
  private CourseGuideActivity target;

  @UiThread
  public CourseGuideActivity_ViewBinding(CourseGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseGuideActivity_ViewBinding(CourseGuideActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // is of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.tvTaskSheet = Utils.findRequiredViewAsType(source, R.id.tv_task_sheet, "field 'tvTaskSheet'", TextView.class);
    target.rlChallenge = Utils.findRequiredViewAsType(source, R.id.rl_challenge, "field 'rlChallenge'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'llBottomBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseGuideActivity target = this.target;
    // Because target is cleared first, a repeated unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    // stateLayout becomes null here, which the thumbnail callback in CourseGuideActivity checks
    // before it uses the field.
    target.stateLayout = null;
    target.videoPlayer = null;
    target.tvTaskSheet = null;
    target.rlChallenge = null;
    target.rlShare = null;
    target.llBottomBtn = null;
  }
}
