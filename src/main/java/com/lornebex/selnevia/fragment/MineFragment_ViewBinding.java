/*
 * Looks up thirteen views by resource id in the root view handed to the constructor, casts each to
 * its widget class and stores it in the matching field of a MineFragment; unbind later sets all
 * those fields back to null. Every lookup happens in the constructor, so the layout passed in must
 * contain every listed id, and unbind may run only once per binding.
 */
package com.lornebex.selnevia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is what marks the
   * binding as already cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view is not of the given
    // class, and the quoted field name appears in that failure message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvReadTip = Utils.findRequiredViewAsType(source, R.id.tv_read_tip, "field 'tvReadTip'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvEndLine = Utils.findRequiredViewAsType(source, R.id.tv_vip_endLine, "field 'tvEndLine'", TextView.class);
    target.llVipButton = Utils.findRequiredViewAsType(source, R.id.ll_vip_button, "field 'llVipButton'", LinearLayout.class);
    target.tvVipButtonName = Utils.findRequiredViewAsType(source, R.id.tv_vip_button_name, "field 'tvVipButtonName'", TextView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.llCourseCustomSet = Utils.findRequiredViewAsType(source, R.id.ll_course_custom_set, "field 'llCourseCustomSet'", LinearLayout.class);
    target.llMineNoteBook = Utils.findRequiredViewAsType(source, R.id.ll_mine_note_book, "field 'llMineNoteBook'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second call hits the check and throws instead of clearing again.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping references to these views after unbind.
    target.refreshLayout = null;
    target.stateLayout = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvReadTip = null;
    target.tvIntegral = null;
    target.tvVipTime = null;
    target.tvEndLine = null;
    target.llVipButton = null;
    target.tvVipButtonName = null;
    target.tvVipName = null;
    target.llCourseCustomSet = null;
    target.llMineNoteBook = null;
  }
}
