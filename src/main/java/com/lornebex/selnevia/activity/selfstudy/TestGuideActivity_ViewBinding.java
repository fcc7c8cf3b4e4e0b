/*
 * Supplies the view references of a TestGuideActivity by looking each one up by id under a root
 * view, and clears them exactly once on unbind. The constructors look up every required view. A
 * missing id or a wrong view type fails at once. unbind nulls the target and then each field.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.util.video.VideoPlayer;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class TestGuideActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared, and a second unbind then throws.
   */
  private TestGuideActivity target;

  @UiThread
  public TestGuideActivity_ViewBinding(TestGuideActivity target) {
    // Uses the decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestGuideActivity_ViewBinding(TestGuideActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error that is raised when the view is missing or of
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTaskSheet = Utils.findRequiredViewAsType(source, R.id.tv_task_sheet, "field 'tvTaskSheet'", TextView.class);
    target.rlChallenge = Utils.findRequiredViewAsType(source, R.id.rl_challenge, "field 'rlChallenge'", RelativeLayout.class);
    target.tvHadPass = Utils.findRequiredViewAsType(source, R.id.tv_had_pass, "field 'tvHadPass'", TextView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestGuideActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not use these fields.
    target.tvTitle = null;
    target.tvTaskSheet = null;
    target.rlChallenge = null;
    target.tvHadPass = null;
    target.videoPlayer = null;
    target.stateLayout = null;
  }
}
