/*
 * Connects CommunityDataInfoActivity's seven annotated view fields to views in its layout, and
 * later releases them. It is built once the layout exists, and unbind ends its use.
 */
package com.lornebex.selnevia.activity.community;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornebex.selnevia.R;

public class CommunityDataInfoActivity_ViewBinding implements Unbinder {
  private CommunityDataInfoActivity target;

  @UiThread
  public CommunityDataInfoActivity_ViewBinding(CommunityDataInfoActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityDataInfoActivity_ViewBinding(CommunityDataInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: an absent id or a view of the wrong class fails here, and the
    // quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.vLineAccuracy = Utils.findRequiredView(source, R.id.v_line_accuracy, "field 'vLineAccuracy'");
    target.tvAnswerInfo = Utils.findRequiredViewAsType(source, R.id.tv_answer_info, "field 'tvAnswerInfo'", TextView.class);
    target.vLineAnswerInfo = Utils.findRequiredView(source, R.id.v_line_answer_info, "field 'vLineAnswerInfo'");
    target.tvAnswerList = Utils.findRequiredViewAsType(source, R.id.tv_answer_list, "field 'tvAnswerList'", TextView.class);
    target.vLineAnswerList = Utils.findRequiredView(source, R.id.v_line_answer_list, "field 'vLineAnswerList'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDataInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice; the fields are
    // then nulled so the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAccuracy = null;
    target.vLineAccuracy = null;
    target.tvAnswerInfo = null;
    target.vLineAnswerInfo = null;
    target.tvAnswerList = null;
    target.vLineAnswerList = null;
  }
}
