/*
 * Binds the widgets of a challenge-question answer screen to the fields of a
 * QuChallengeSubjectFragment, and later clears them. The constructor looks up each widget by id
 * under the given root view and stores it in the matching fragment field. unbind nulls every one
 * of those fields. The two steps are meant to run once each, in that order; a second unbind call
 * throws.
 */
package com.lornebex.selnevia.fragment.community;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnevia.frame.widget.audio.RecordAudioPlayerView;
import com.lornebex.selnevia.R;

public class QuChallengeSubjectFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It stays non-null until unbind runs, and null then means
   * the bindings are already cleared.
   */
  private QuChallengeSubjectFragment target;

  /**
   * Runs on the UI thread with the inflated root as source. Each lookup uses a required-view
   * helper that fails with an exception naming the field if the id is absent or the widget has a
   * different type. A layout change that drops or retypes one of these ids therefore fails here,
   * not later as a null field.
   */
  @UiThread
  public QuChallengeSubjectFragment_ViewBinding(QuChallengeSubjectFragment target, View source) {
    this.target = target;

    target.llWriteAnswer = Utils.findRequiredViewAsType(source, R.id.ll_write_answer, "field 'llWriteAnswer'", LinearLayout.class);
    target.tvQuestionOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_write_answer_question_orderno, "field 'tvQuestionOrderNo'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_write_answer_question, "field 'tvQuestion'", TextView.class);
    target.recyclerImages = Utils.findRequiredViewAsType(source, R.id.recycler_view_images, "field 'recyclerImages'", RecyclerView.class);
    target.rlAnswerAudio = Utils.findRequiredViewAsType(source, R.id.rl_answer_audio, "field 'rlAnswerAudio'", RelativeLayout.class);
    target.rlAnswerVideo = Utils.findRequiredViewAsType(source, R.id.rl_answer_video, "field 'rlAnswerVideo'", RelativeLayout.class);
    target.tvTxtNumber = Utils.findRequiredViewAsType(source, R.id.tv_txt_number, "field 'tvTxtNumber'", TextView.class);
    target.llMedia = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'llMedia'", LinearLayout.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record_parent, "field 'llRecord'", LinearLayout.class);
    target.etAnswerTxt = Utils.findRequiredViewAsType(source, R.id.et_write_answer, "field 'etAnswerTxt'", EditText.class);
    target.rlAnswerImages = Utils.findRequiredViewAsType(source, R.id.rl_answer_images, "field 'rlAnswerImages'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recordAudioPlayerView = Utils.findRequiredViewAsType(source, R.id.view_audio, "field 'recordAudioPlayerView'", RecordAudioPlayerView.class);
    target.ivAudioRecorder = Utils.findRequiredViewAsType(source, R.id.iv_audio_recorder, "field 'ivAudioRecorder'", ImageView.class);
    target.tvAudioRecorder = Utils.findRequiredViewAsType(source, R.id.tv_audio_recorder, "field 'tvAudioRecorder'", TextView.class);
    target.ivAlbumIcon = Utils.findRequiredViewAsType(source, R.id.iv_album_icon, "field 'ivAlbumIcon'", ImageView.class);
    target.tvAlbumIcon = Utils.findRequiredViewAsType(source, R.id.tv_album_icon, "field 'tvAlbumIcon'", TextView.class);
    target.ivCameraIcon = Utils.findRequiredViewAsType(source, R.id.iv_camera_icon, "field 'ivCameraIcon'", ImageView.class);
    target.tvCameraIcon = Utils.findRequiredViewAsType(source, R.id.tv_camera_icon, "field 'tvCameraIcon'", TextView.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    // Uses the untyped lookup, so this field only needs to be a plain View and no cast is done.
    target.vLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'vLineBottom'");
    target.llAnswerTxt = Utils.findRequiredViewAsType(source, R.id.ll_answer_txt, "field 'llAnswerTxt'", LinearLayout.class);
    target.recyclerViewQuestion = Utils.findRequiredViewAsType(source, R.id.recycler_view_question_title, "field 'recyclerViewQuestion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuChallengeSubjectFragment target = this.target;
    // Copies the target into a local first so the check and the clearing below act on one
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated call hits the exception above,
    // not a null dereference.
    this.target = null;

    // Nulls each view field, so the fragment no longer holds those widgets once its view is gone.
    target.llWriteAnswer = null;
    target.tvQuestionOrderNo = null;
    target.tvQuestion = null;
    target.recyclerImages = null;
    target.rlAnswerAudio = null;
    target.rlAnswerVideo = null;
    target.tvTxtNumber = null;
    target.llMedia = null;
    target.llRecord = null;
    target.etAnswerTxt = null;
    target.rlAnswerImages = null;
    target.recyclerView = null;
    target.recordAudioPlayerView = null;
    target.ivAudioRecorder = null;
    target.tvAudioRecorder = null;
    target.ivAlbumIcon = null;
    target.tvAlbumIcon = null;
    target.ivCameraIcon = null;
    target.tvCameraIcon = null;
    target.ivVideoCover = null;
    target.vLineBottom = null;
    target.llAnswerTxt = null;
    target.recyclerViewQuestion = null;
  }
}
