/*
 * Assigns the view fields of CommunityEditActivity from its layout and clears them on unbind,
 * using a required lookup per field by id and type, then one null assignment per field. The fields
 * cover a state layout, book and time setting rows and labels, and a cover image. They also cover
 * groups of check icons: three for question type, four for push rate, two for push control and two
 * for answer time.
 */
package com.lornebex.selnevia.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class CommunityEditActivity_ViewBinding implements Unbinder {
  private CommunityEditActivity target;

  @UiThread
  public CommunityEditActivity_ViewBinding(CommunityEditActivity target) {
    // The one-argument form searches the window's decor view, so it only works after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityEditActivity_ViewBinding(CommunityEditActivity target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing or its view is not of the stated class, so each id
    // here must exist in the activity's layout; the quoted text names the field in that message.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.llBookSet = Utils.findRequiredViewAsType(source, R.id.ll_book_set, "field 'llBookSet'", LinearLayout.class);
    target.tvBookSet = Utils.findRequiredViewAsType(source, R.id.tv_book_set, "field 'tvBookSet'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvAnswerTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_answer_time_start, "field 'tvAnswerTimeStart'", TextView.class);
    target.tvAnswerTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_answer_time_end, "field 'tvAnswerTimeEnd'", TextView.class);
    // The ivCampCoverSet field is bound to the riv_camp_cover id and typed only as ImageView, so
    // any ImageView subclass in the layout satisfies the lookup.
    target.ivCampCoverSet = Utils.findRequiredViewAsType(source, R.id.riv_camp_cover, "field 'ivCampCoverSet'", ImageView.class);
    target.icCheck_QuestionType_1 = Utils.findRequiredViewAsType(source, R.id.iv_check_1, "field 'icCheck_QuestionType_1'", ImageView.class);
    target.icCheck_QuestionType_2 = Utils.findRequiredViewAsType(source, R.id.iv_check_2, "field 'icCheck_QuestionType_2'", ImageView.class);
    target.icCheck_QuestionType_3 = Utils.findRequiredViewAsType(source, R.id.iv_check_3, "field 'icCheck_QuestionType_3'", ImageView.class);
    target.icCheck_PushRate_1 = Utils.findRequiredViewAsType(source, R.id.iv_check_push_rate_1, "field 'icCheck_PushRate_1'", ImageView.class);
    target.icCheck_PushRate_2 = Utils.findRequiredViewAsType(source, R.id.iv_check_push_rate_2, "field 'icCheck_PushRate_2'", ImageView.class);
    target.icCheck_PushRate_3 = Utils.findRequiredViewAsType(source, R.id.iv_check_push_rate_3, "field 'icCheck_PushRate_3'", ImageView.class);
    target.icCheck_PushRate_4 = Utils.findRequiredViewAsType(source, R.id.iv_check_push_rate_4, "field 'icCheck_PushRate_4'", ImageView.class);
    target.icCheck_PushControl_1 = Utils.findRequiredViewAsType(source, R.id.iv_check_push_control_1, "field 'icCheck_PushControl_1'", ImageView.class);
    target.icCheck_PushControl_2 = Utils.findRequiredViewAsType(source, R.id.iv_check_push_control_2, "field 'icCheck_PushControl_2'", ImageView.class);
    target.llAnswerTimeSet = Utils.findRequiredViewAsType(source, R.id.ll_answer_time_set, "field 'llAnswerTimeSet'", LinearLayout.class);
    target.icCheck_AnswerTime_1 = Utils.findRequiredViewAsType(source, R.id.iv_check_answer_time_1, "field 'icCheck_AnswerTime_1'", ImageView.class);
    target.icCheck_AnswerTime_2 = Utils.findRequiredViewAsType(source, R.id.iv_check_answer_time_2, "field 'icCheck_AnswerTime_2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityEditActivity target = this.target;
    // Reading and then nulling target first makes a repeated unbind throw rather than clear the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no reference to any of the views that were bound
    // above.
    target.stateLayout = null;
    target.llBookSet = null;
    target.tvBookSet = null;
    target.tvStartTime = null;
    target.tvAnswerTimeStart = null;
    target.tvAnswerTimeEnd = null;
    target.ivCampCoverSet = null;
    target.icCheck_QuestionType_1 = null;
    target.icCheck_QuestionType_2 = null;
    target.icCheck_QuestionType_3 = null;
    target.icCheck_PushRate_1 = null;
    target.icCheck_PushRate_2 = null;
    target.icCheck_PushRate_3 = null;
    target.icCheck_PushRate_4 = null;
    target.icCheck_PushControl_1 = null;
    target.icCheck_PushControl_2 = null;
    target.llAnswerTimeSet = null;
    target.icCheck_AnswerTime_1 = null;
    target.icCheck_AnswerTime_2 = null;
  }
}
