/*
 * Binds the views of an inflated score layout to fields of a ScoreFragment and later clears them.
 * The constructor fills every field from the source view, and unbind sets every one back to null.
 * The two calls must come in that order, and only one unbind is allowed per binding. A second
 * unbind throws instead of running again.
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

import com.selnevia.frame.widget.audio.RecordAudioPlayerView;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

public class ScoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private ScoreFragment target;

  /**
   * Each lookup searches source by id and casts the view to the given class. The quoted field
   * description is used only in the error thrown when an id is missing from the layout or its view
   * has another type, so one layout mismatch makes construction fail at once.
   */
  @UiThread
  public ScoreFragment_ViewBinding(ScoreFragment target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.recyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recycler_view_images, "field 'recyclerViewImages'", RecyclerView.class);
    target.tvAnswerTxt = Utils.findRequiredViewAsType(source, R.id.tv_answer_txt, "field 'tvAnswerTxt'", TextView.class);
    target.recyclerViewAnswerImages = Utils.findRequiredViewAsType(source, R.id.recycler_view_answer_images, "field 'recyclerViewAnswerImages'", RecyclerView.class);
    target.recordAudioPlayerView = Utils.findRequiredViewAsType(source, R.id.view_answer_audio, "field 'recordAudioPlayerView'", RecordAudioPlayerView.class);
    target.flAnswerVideo = Utils.findRequiredViewAsType(source, R.id.fl_answer_video, "field 'flAnswerVideo'", FrameLayout.class);
    target.ivAnswerVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_answer_video_cover, "field 'ivAnswerVideoCover'", ImageView.class);
    target.llNoScore = Utils.findRequiredViewAsType(source, R.id.ll_no_score, "field 'llNoScore'", LinearLayout.class);
    target.ivCheckBoxExcellent = Utils.findRequiredViewAsType(source, R.id.iv_check_box_excellent, "field 'ivCheckBoxExcellent'", ImageView.class);
    target.ivCheckBoxStarBox = Utils.findRequiredViewAsType(source, R.id.iv_check_box_star_flag, "field 'ivCheckBoxStarBox'", ImageView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    target.llHadScore = Utils.findRequiredViewAsType(source, R.id.ll_had_score, "field 'llHadScore'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // The six score text views tvScore_5 down to tvScore_0 are bound to their matching numbered
    // ids, each one separately.
    target.tvScore_5 = Utils.findRequiredViewAsType(source, R.id.tv_score_5, "field 'tvScore_5'", TextView.class);
    target.tvScore_4 = Utils.findRequiredViewAsType(source, R.id.tv_score_4, "field 'tvScore_4'", TextView.class);
    target.tvScore_3 = Utils.findRequiredViewAsType(source, R.id.tv_score_3, "field 'tvScore_3'", TextView.class);
    target.tvScore_2 = Utils.findRequiredViewAsType(source, R.id.tv_score_2, "field 'tvScore_2'", TextView.class);
    target.tvScore_1 = Utils.findRequiredViewAsType(source, R.id.tv_score_1, "field 'tvScore_1'", TextView.class);
    target.tvScore_0 = Utils.findRequiredViewAsType(source, R.id.tv_score_0, "field 'tvScore_0'", TextView.class);
    target.tvStarStatusTip = Utils.findRequiredViewAsType(source, R.id.tv_star_status_tip, "field 'tvStarStatusTip'", TextView.class);
    target.tvStarFlagNotPassTip = Utils.findRequiredViewAsType(source, R.id.tv_star_flag_not_pass_tip, "field 'tvStarFlagNotPassTip'", TextView.class);
    target.llStarFlagTip = Utils.findRequiredViewAsType(source, R.id.ll_star_flag_tip, "field 'llStarFlagTip'", LinearLayout.class);
    target.tvExcellentFlag = Utils.findRequiredViewAsType(source, R.id.tv_excellent_flag, "field 'tvExcellentFlag'", TextView.class);
  }

  /**
   * The target is read into a local and the field is cleared before the views are nulled. A second
   * call then finds null and throws at once, rather than nulling an unrelated state.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the destroyed view hierarchy be collected even while the
    // fragment object itself lives on.
    target.stateLayout = null;
    target.tvQuestion = null;
    target.recyclerViewImages = null;
    target.tvAnswerTxt = null;
    target.recyclerViewAnswerImages = null;
    target.recordAudioPlayerView = null;
    target.flAnswerVideo = null;
    target.ivAnswerVideoCover = null;
    target.llNoScore = null;
    target.ivCheckBoxExcellent = null;
    target.ivCheckBoxStarBox = null;
    target.llScore = null;
    target.llHadScore = null;
    target.tvScore = null;
    target.tvScore_5 = null;
    target.tvScore_4 = null;
    target.tvScore_3 = null;
    target.tvScore_2 = null;
    target.tvScore_1 = null;
    target.tvScore_0 = null;
    target.tvStarStatusTip = null;
    target.tvStarFlagNotPassTip = null;
    target.llStarFlagTip = null;
    target.tvExcellentFlag = null;
  }
}
