/*
 * Connects the fields of AnswerInfoFragment to the views of its layout, and clears them again. The
 * constructor looks up each ID in the given root view and stores the result in the matching field.
 * unbind later sets every one of those fields back to null and drops the fragment reference.
 */
package com.lornebex.selnevia.fragment.community;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class AnswerInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AnswerInfoFragment target;

  @UiThread
  public AnswerInfoFragment_ViewBinding(AnswerInfoFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw if the ID is missing from the layout or the view is
    // not of the given type; the quoted field name appears in that error.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.tvCompleteMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_complete_member_number, "field 'tvCompleteMemberNumber'", TextView.class);
    target.recyclerViewCompleteMember = Utils.findRequiredViewAsType(source, R.id.recycler_view_complete_member, "field 'recyclerViewCompleteMember'", RecyclerView.class);
    target.recyclerViewOtherCompleteMember = Utils.findRequiredViewAsType(source, R.id.recycler_view_other_complete_member, "field 'recyclerViewOtherCompleteMember'", RecyclerView.class);
    target.flCompleteMemberListOpen = Utils.findRequiredViewAsType(source, R.id.fl_complete_member_list_open, "field 'flCompleteMemberListOpen'", FrameLayout.class);
    target.ivCompleteMemberListOpen = Utils.findRequiredViewAsType(source, R.id.iv_complete_member_list_open, "field 'ivCompleteMemberListOpen'", ImageView.class);
    target.tvNoCompleteMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_not_complete_member_number, "field 'tvNoCompleteMemberNumber'", TextView.class);
    target.recyclerViewUnCompleteMember = Utils.findRequiredViewAsType(source, R.id.recycler_view_not_complete_member, "field 'recyclerViewUnCompleteMember'", RecyclerView.class);
    target.llCompleteMember = Utils.findRequiredViewAsType(source, R.id.ll_complete_member, "field 'llCompleteMember'", LinearLayout.class);
    target.llOtherCompleteMember = Utils.findRequiredViewAsType(source, R.id.ll_other_complete_member, "field 'llOtherCompleteMember'", LinearLayout.class);
    target.llNotCompleteMember = Utils.findRequiredViewAsType(source, R.id.ll_not_complete_member, "field 'llNotCompleteMember'", LinearLayout.class);
    // The divider lines are plain View fields, so they are found without a type check.
    target.vLineCompleteMember = Utils.findRequiredView(source, R.id.view_line_complete_member, "field 'vLineCompleteMember'");
    target.vLineNotCompleteMember = Utils.findRequiredView(source, R.id.view_line_not_complete_member, "field 'vLineNotCompleteMember'");
    target.flNoCompleteMemberListOpen = Utils.findRequiredViewAsType(source, R.id.fl_not_complete_member_list_open, "field 'flNoCompleteMemberListOpen'", FrameLayout.class);
    target.ivNoCompleteMemberListOpen = Utils.findRequiredViewAsType(source, R.id.iv_not_complete_member_list_open, "field 'ivNoCompleteMemberListOpen'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    AnswerInfoFragment target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails the check above.
    this.target = null;

    // Nulling each view field lets the fragment outlive its views without keeping references to
    // them.
    target.stateLayout = null;
    target.tvCompleteMemberNumber = null;
    target.recyclerViewCompleteMember = null;
    target.recyclerViewOtherCompleteMember = null;
    target.flCompleteMemberListOpen = null;
    target.ivCompleteMemberListOpen = null;
    target.tvNoCompleteMemberNumber = null;
    target.recyclerViewUnCompleteMember = null;
    target.llCompleteMember = null;
    target.llOtherCompleteMember = null;
    target.llNotCompleteMember = null;
    target.vLineCompleteMember = null;
    target.vLineNotCompleteMember = null;
    target.flNoCompleteMemberListOpen = null;
    target.ivNoCompleteMemberListOpen = null;
  }
}
