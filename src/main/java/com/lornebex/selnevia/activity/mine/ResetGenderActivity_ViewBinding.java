/*
 * Connects ResetGenderActivity's two option frames and their labels to views in the layout, and
 * releases them on unbind.
 */
package com.lornebex.selnevia.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornebex.selnevia.R;

public class ResetGenderActivity_ViewBinding implements Unbinder {
  private ResetGenderActivity target;

  @UiThread
  public ResetGenderActivity_ViewBinding(ResetGenderActivity target) {
    // Delegates with the decor view as root, which requires the activity's content to be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetGenderActivity_ViewBinding(ResetGenderActivity target, View source) {
    this.target = target;

    // Required lookups: an absent id or a mismatched view class throws, and the message names the
    // field involved.
    target.flBoy = Utils.findRequiredViewAsType(source, R.id.fl_gender_boy, "field 'flBoy'", FrameLayout.class);
    target.tvBoy = Utils.findRequiredViewAsType(source, R.id.tv_gender_boy, "field 'tvBoy'", TextView.class);
    target.flGirl = Utils.findRequiredViewAsType(source, R.id.fl_gender_girl, "field 'flGirl'", FrameLayout.class);
    target.tvGirl = Utils.findRequiredViewAsType(source, R.id.tv_gender_girl, "field 'tvGirl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetGenderActivity target = this.target;
    // Guards against a repeated unbind; the fields are then set to null so the activity no longer
    // holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBoy = null;
    target.tvBoy = null;
    target.flGirl = null;
    target.tvGirl = null;
  }
}
