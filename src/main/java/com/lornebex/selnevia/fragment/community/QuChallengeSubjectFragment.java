/*
 * Shows a set of written challenge questions and collects one answer for whichever question is
 * checked, then hands that answer to the host activity's listener when submit() is called. The
 * question list comes from the "question" argument and is shown by SubjectQuTitleAdapter. Checking
 * a question clears the current answer and, through notifyAnswerTypeViews, shows the input for its
 * type: 1 text, 2 voice recording, 3 up to three images, 4 one video. Media slots are tracked by
 * mMaxSelectNumber and mCanSelectNumber, which the album picker, the camera result, image removal
 * and video deletion all adjust. Recording, album and camera actions run only after permission
 * listeners from the host approve them, through nested callbacks.
 */
package com.lornebex.selnevia.fragment.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.miratia.imgselector.AlbumSelector;
import com.miratia.imgselector.AlbumVideoSelector;
import com.miratia.imgselector.ImageSelector;
import com.miratia.imgselector.SelectorCallBack;
import com.miratia.media.audio.AudioRecorderConfig;
import com.miratia.media.audio.OnAudioRecorderCallback;
import com.miratia.media.audio.widget.AudioRecorderWindow;
import com.miratia.media.video.bean.PhotoRecorderItem;
import com.miratia.media.video.bean.VideoRecorderItem;
import com.miratia.media.video.config.VideoRecorderConfig;
import com.miratia.media.video.ui.CameraShootActivity;
import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.bean.AnswerImageBean;
import com.selnevia.frame.data.bean.QuestionWriteBean;
import com.selnevia.frame.data.bean.QuestionWritesBean;
import com.selnevia.frame.data.db.DBAudioRecord;
import com.selnevia.frame.helper.listener.AbsTextWatcher;
import com.selnevia.frame.mvp.listener.OnItemChildClickListener;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.image.VideoThumbnailUtil;
import com.selnevia.frame.util.inputfilter.EmojiFilter;
import com.selnevia.frame.util.inputfilter.MaxTextLengthFilter;
import com.selnevia.frame.util.permission.OnCheckPermissionCallback;
import com.selnevia.frame.util.permission.OnCheckPermissionListener;
import com.selnevia.frame.widget.answer.adapter.TestImagesAdapter;
import com.selnevia.frame.widget.audio.AudioAnswerBean;
import com.selnevia.frame.widget.audio.RecordAudioPlayerView;
import com.selnevia.frame.widget.dialog.CommonDialog;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.community.QuestionChallengeActivity;
import com.lornebex.selnevia.adapter.AnswerImageAdapter;
import com.lornebex.selnevia.adapter.SubjectQuTitleAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host must call the three permission setters and setOnSubmitSubjectQuestionListener before
 * the user can tap record, album or camera, or submit, because those paths call the stored
 * listeners without a null check.
 */
public class QuChallengeSubjectFragment extends BaseFragment {

    @BindView(R.id.recycler_view_question_title)
    RecyclerView recyclerViewQuestion;
    @BindView(R.id.tv_write_answer_question_orderno)
    TextView tvQuestionOrderNo;        //问题序号
    @BindView(R.id.tv_write_answer_question)
    TextView tvQuestion;            //问题内容
    @BindView(R.id.iv_audio_recorder)
    ImageView ivAudioRecorder;      //悦音ImageView
    @BindView(R.id.tv_audio_recorder)
    TextView tvAudioRecorder;       //悦音txt
    @BindView(R.id.ll_record_parent)
    LinearLayout llRecord;          //悦音

    @BindView(R.id.iv_album_icon)
    ImageView ivAlbumIcon;          //相册ImageView
    @BindView(R.id.tv_album_icon)
    TextView tvAlbumIcon;           //相册txt
    @BindView(R.id.iv_camera_icon)
    ImageView ivCameraIcon;         //相机ImageView
    @BindView(R.id.tv_camera_icon)
    TextView tvCameraIcon;          //相机txt
    @BindView(R.id.ll_media)
    LinearLayout llMedia;           //相册与相机


    @BindView(R.id.ll_write_answer)
    LinearLayout llWriteAnswer;
    @BindView(R.id.view_line_bottom)
    View vLineBottom;

    @BindView(R.id.ll_answer_txt)
    LinearLayout llAnswerTxt;
    @BindView(R.id.et_write_answer)
    EditText etAnswerTxt;
    @BindView(R.id.tv_txt_number)
    TextView tvTxtNumber;

    @BindView(R.id.rl_answer_audio)
    RelativeLayout rlAnswerAudio;
    @BindView(R.id.view_audio)
    RecordAudioPlayerView recordAudioPlayerView;

    @BindView(R.id.rl_answer_images)
    RelativeLayout rlAnswerImages;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_images)
    RecyclerView recyclerImages;

    @BindView(R.id.rl_answer_video)
    RelativeLayout rlAnswerVideo;
    @BindView(R.id.iv_video_cover)
    ImageView ivVideoCover;


    /**
     * Answer type of the checked question: 1 text, 2 recording, 3 images, 4 video. Any other value
     * shows no input, and canSubmit then always refuses.
     */
    private int mAnswerType;
    private SubjectQuTitleAdapter mSubjectQuTitleAdapter;
    /**
     * All three listeners are supplied by the host through the setters at the end of the class and
     * stay null until then. Album and camera taps chain two of them, storage or camera first and
     * then audio.
     */
    private OnCheckPermissionListener mOnAudioPermissionCheckListener, mOnStorageCheckPermissionListener, mOnCameraCheckPermissionListener;      //权限检查
    private AudioRecorderWindow audioRecorderWindow;
    private AnswerImageAdapter mAnswerImageAdapter;
    //图片选择
    private ImageSelector mImageSelector;
    /**
     * mMaxSelectNumber is 3 for image questions and 1 for video questions. mCanSelectNumber counts
     * the slots still free, e.g. 3 at start, 1 after picking two images, 2 after deleting one of
     * them.
     */
    private int mMaxSelectNumber, mCanSelectNumber;            //最大可选数量与剩余可选数量

    /**
     * A non-null record means a recording is attached to the answer. startAudioRecord refuses to
     * start another until deleteAudio clears it.
     */
    private DBAudioRecord mDBAudioRecord;

    private CommonDialog mDeleteRecordDialog;

    private QuestionChallengeActivity.OnSubmitSubjectQuestionListener mOnSubmitSubjectQuestionListener;

    /**
     * Set from either the album pick or the camera result, and cleared by deleteVideo. submit
     * sends it when present.
     */
    private VideoRecorderItem mVideoRecorderItem;
    private TestImagesAdapter mTestImagesAdapter;

    private int mIndexPage;
    private QuestionWritesBean mQuestionWritesBean;

    /**
     * The selector must exist before onActivityResult can forward album results to it.
     */
    @Override
    public void inCreate() {
        mImageSelector = new ImageSelector();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VIDEO_RECORDER_REQUEST_CODE is the request code shootMediaByCamera starts the camera
        // screen with, and VIDEO_RECORDER_RESULT_CODE is the result code that screen returns with a
        // shot item. Every other result goes to mImageSelector, so album picks are finished there.
        if (requestCode == CameraShootActivity.VIDEO_RECORDER_REQUEST_CODE && resultCode == CameraShootActivity.VIDEO_RECORDER_RESULT_CODE && data != null && data.getExtras() != null) {
            Serializable mSerializable = data.getExtras().getSerializable("INTENT_DATA_FLAG");

            // Each camera result takes one slot, clamped so the count never goes below zero. For
            // example, a video question with max 1 goes from 1 to 0 here.
            mCanSelectNumber--;
            if (mCanSelectNumber < 0) mCanSelectNumber = 0;

            if (mSerializable instanceof VideoRecorderItem) {
                setVideoDataAfterTakeVideo((VideoRecorderItem) data.getExtras().getSerializable("INTENT_DATA_FLAG"));
            } else if (mSerializable instanceof PhotoRecorderItem) {
                setPhotoDataAfterTakePhoto((PhotoRecorderItem) data.getExtras().getSerializable("INTENT_DATA_FLAG"));
            }
        } else {
            // Album pickers were started through mImageSelector, so their results are delivered
            // back through bindResult to the SelectorCallBack given in getPhotoFromAlbum or
            // getVideoFromAlbum.
            mImageSelector.bindResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is only stopped while the player is shown, which is only when a recording is
        // attached.
        if (recordAudioPlayerView.getVisibility() == View.VISIBLE) {
            recordAudioPlayerView.stopPlayAudio();
            recordAudioPlayerView.stopPlay();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //题型index
        mIndexPage = getArguments().getInt("index");
        //题干全部数据
        mQuestionWritesBean = (QuestionWritesBean) getArguments().getSerializable("question");

        // setDATA uses mSubjectQuTitleAdapter, which initView creates, so initView must already
        // have run when this is reached.
        setDATA();
    }

    /**
     * Resets every question bean in place: isSelected becomes false and orderNo becomes a 1-based
     * position, so three beans get 1, 2 and 3. Then it checks the first one and shows the input
     * for its type.
     */
    private void setDATA() {
        if (mQuestionWritesBean == null || mQuestionWritesBean.list == null || mQuestionWritesBean.list.size() <= 0) {
            // The error only reaches the host if the submit listener was set before the view was
            // created. Otherwise an empty list leaves the page without any input shown.
            if (mOnSubmitSubjectQuestionListener != null)
                mOnSubmitSubjectQuestionListener.onError(new EmptyException("暂无数据"));
            return;
        }

        List<QuestionWriteBean> list = new ArrayList<>();
        for (int i = 0; i < mQuestionWritesBean.list.size(); i++) {
            QuestionWriteBean bean = mQuestionWritesBean.list.get(i);
            bean.isSelected = false;
            bean.orderNo = i + 1;
            list.add(bean);
        }

        mSubjectQuTitleAdapter.setData(list);
        mSubjectQuTitleAdapter.checkItem(0);

        int type = mSubjectQuTitleAdapter.getItem(0).type;
        notifyAnswerTypeViews(type);
    }

    @Override
    public void initView() {

        // The 1800 limit here must match the "/1800" text in the counter below. Emoji are filtered
        // out of typed text.
        etAnswerTxt.setFilters(new InputFilter[]{new MaxTextLengthFilter(getAct(), 1800, "最多输入1800个字"), new EmojiFilter()});
        etAnswerTxt.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // The counter tracks the current length. For example, 25 typed characters show
                // "25/1800", and clearing the field shows "0/1800".
                if (TextUtils.isEmpty(editable)) tvTxtNumber.setText("0/1800");
                else
                    tvTxtNumber.setText(String.format(Locale.getDefault(), "%d/1800", editable.length()));
            }
        });

        mAnswerImageAdapter = new AnswerImageAdapter(getAct());

        //作答图片
        recyclerView.setAdapter(mAnswerImageAdapter);
        // Three columns of answer images. The grid does not scroll on its own, so all rows are
        // laid out inside the surrounding layout.
        recyclerView.setLayoutManager(new GridLayoutManager(getAct(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAnswerImageAdapter.addOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onChildClick(BaseViewHolder baseViewHolder, int position, View childView) {
                super.onChildClick(baseViewHolder, position, childView);
                if (childView.getId() == R.id.iv_delete) {
                    // Removing an image frees one slot, capped at the maximum. For example, with
                    // max 3 and 0 free, deleting one leaves 1 free, and album and camera are
                    // enabled again.
                    mCanSelectNumber++;
                    if (mCanSelectNumber > mMaxSelectNumber)
                        mCanSelectNumber = mMaxSelectNumber;
                    mAnswerImageAdapter.removeItem(position);

                    //通知viewClick
                    notifyVideoAndImageViewClick(true);
                }
            }
        });
        // Tapping an image, rather than its delete icon, opens it in the camera screen's photo
        // preview.
        mAnswerImageAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);
                LogUtil.logLimit("[addOnItemClickListener] " + position);
                AnswerImageBean answerImageBean = mAnswerImageAdapter.getItem(position);
                previewPhoto(answerImageBean.path);
            }
        });

        audioRecorderWindow = new AudioRecorderWindow(getAct());
        initTestImagesRecyclerView();

        //-----------------题带----------------
        mSubjectQuTitleAdapter = new SubjectQuTitleAdapter(getActivity());
        // The question list does not scroll itself, so every question is laid out in full.
        recyclerViewQuestion.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewQuestion.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every question except the first gets a 14 dp gap above it, so the list starts
                // flush with its top.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = DisplayTool.dp2px(14);
                }
            }
        });
        mSubjectQuTitleAdapter.addOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onChildClick(BaseViewHolder baseViewHolder, int position, View childView) {
                super.onChildClick(baseViewHolder, position, childView);

                // Tapping the already checked question returns early, so the answer in progress is
                // not wiped.
                if (position == mSubjectQuTitleAdapter.getCheckPosition())
                    return;

                // Switching questions goes through notifyAnswerTypeViews, which clears any text,
                // recording, images and video of the previous answer.
                mSubjectQuTitleAdapter.checkItem(position);
                int type = mSubjectQuTitleAdapter.getItem(position).type;
                notifyAnswerTypeViews(type);
            }
        });
        recyclerViewQuestion.setAdapter(mSubjectQuTitleAdapter);
    }

    public void setOnSubmitSubjectQuestionListener(QuestionChallengeActivity.OnSubmitSubjectQuestionListener onSubmitSubjectQuestionListener) {
        mOnSubmitSubjectQuestionListener = onSubmitSubjectQuestionListener;
    }

    /**
     * Runs on every question switch. deleteAudio and deleteVideo also remove recorder files and
     * re-enable the media icons. The slot increment in deleteVideo is overwritten afterwards by
     * setMaxSelectNumber for types 3 and 4.
     */
    private void clearAnswerContent() {
        etAnswerTxt.setText("");
        etAnswerTxt.clearFocus();

        deleteAudio();

        // The image adapter is refreshed and its section hidden, so images from the previous
        // question are no longer shown.
        mAnswerImageAdapter.refreshData();
        mAnswerImageAdapter.notifyDataSetChanged();
        rlAnswerImages.setVisibility(View.GONE);

        deleteVideo();
    }

    private void notifyAnswerTypeViews(int type) {

        // Clearing must come before mAnswerType is replaced and before the new limits are set.
        // Otherwise deleteVideo's slot increment would land on top of the new maximum.
        clearAnswerContent();

        //记录当前答题类型
        mAnswerType = type;

        //暂时先找到所有的view并且隐藏
        llAnswerTxt.setVisibility(View.GONE);           //文字作答
        llMedia.setVisibility(View.GONE);               //媒体资料的 相册与相机
        llRecord.setVisibility(View.GONE);              //录音
        vLineBottom.setVisibility(View.GONE);           //底部分割线

        // Only one branch runs. Each branch shows its input and passes to bindClick the ids that
        // onClick handles for that type.
        if (type == 1) {        //1：文字
            llAnswerTxt.setVisibility(View.VISIBLE);           //文字作答
        } else if (type == 2) {     //2：录音
            llRecord.setVisibility(View.VISIBLE);              //录音
            vLineBottom.setVisibility(View.VISIBLE);           //底部分割线
            notifyAudioViewClick(true);
            bindClick(R.id.ll_record);
        } else if (type == 3) {     //3：图片
            llMedia.setVisibility(View.VISIBLE);               //媒体资料的 相册与相机
            vLineBottom.setVisibility(View.VISIBLE);           //底部分割线

            // Image questions allow three pictures and video questions one clip. Both reset the
            // free-slot count to the maximum.
            setMaxSelectNumber(3);
            notifyVideoAndImageViewClick(true);
            bindClick(R.id.ll_album, R.id.ll_camera);
        } else if (type == 4) {     //4：视频
            llMedia.setVisibility(View.VISIBLE);               //媒体资料的 相册与相机
            vLineBottom.setVisibility(View.VISIBLE);           //底部分割线

            setMaxSelectNumber(1);
            notifyVideoAndImageViewClick(true);
            bindClick(R.id.ll_album, R.id.ll_camera);
        }
    }

    /**
     * Resets the remaining count as well, so any earlier picks stop counting against the new
     * question.
     */
    private void setMaxSelectNumber(int maxSelectNumber) {
        mMaxSelectNumber = maxSelectNumber;
        mCanSelectNumber = mMaxSelectNumber;
    }

    /**
     * The recorder icon is disabled and its label greyed to #CCCCCC while a recording is attached,
     * and re-enabled when the recording is removed.
     */
    private void notifyAudioViewClick(boolean clickable) {
        if (clickable) {
            //悦音可用
            ivAudioRecorder.setEnabled(true);
            tvAudioRecorder.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
        } else {
            //悦音不可用
            ivAudioRecorder.setEnabled(false);
            tvAudioRecorder.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    /**
     * Album and camera are enabled or greyed together. They are greyed when the image grid reaches
     * the maximum or a video is attached.
     */
    private void notifyVideoAndImageViewClick(boolean clickable) {
        if (clickable) {
            //1：相册可用
            ivAlbumIcon.setEnabled(true);
            tvAlbumIcon.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
            //2：相机可用
            ivCameraIcon.setEnabled(true);
            tvCameraIcon.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
        } else {
            //1：相册不可用
            ivAlbumIcon.setEnabled(false);
            tvAlbumIcon.setTextColor(Color.parseColor("#CCCCCC"));
            //2：相机不可用
            ivCameraIcon.setEnabled(false);
            tvCameraIcon.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }


    /**
     * Four-column grid for the test images. It starts hidden and does not scroll on its own.
     */
    private void initTestImagesRecyclerView() {
        recyclerImages.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTestImagesAdapter = new TestImagesAdapter(getContext());
        recyclerImages.setAdapter(mTestImagesAdapter);
        recyclerImages.setVisibility(View.GONE);
    }


    /**
     * 判断可否提交防止别着急
     */
    private boolean canSubmit() {
        // Text counts as an answer for every type. Types 2 to 4 also accept their attached media
        // alone. Each rejected case falls through to the same toast and returns false.
        if (mAnswerType == 1) {     //1：文字作答
            if (!TextUtils.isEmpty(etAnswerTxt.getText())) return true;
        } else if (mAnswerType == 2) {      //2：录音作答
            if (!TextUtils.isEmpty(etAnswerTxt.getText())) return true;
            else if (mDBAudioRecord != null) return true;
        } else if (mAnswerType == 3) {      //3：图片作答
            if (!TextUtils.isEmpty(etAnswerTxt.getText())) return true;
            else if (mAnswerImageAdapter.getPathList().size() > 0) return true;
        } else if (mAnswerType == 4) {      //4：视频作答
            if (!TextUtils.isEmpty(etAnswerTxt.getText())) return true;
            else if (mVideoRecorderItem != null) return true;
        }

        UIBindToast.instance(getAct()).showToast("别着急，先做完这道题~");
        return false;
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_qu_challenge_subject;
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public <T> void loadData(T data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each id handled here is registered through bindClick: record for type 2, album and
        // camera for types 3 and 4, and the preview and delete ids once media is attached.
        switch (v.getId()) {
            case R.id.rl_answer_video:
                //预览视频
                previewVideo();
                break;
            case R.id.iv_video_delete:
                //删除作答视频
                showDeleteRecordDialog(4);
                break;
            case R.id.ll_camera:
                //相机拍摄
                //视频或者图片由当前答题类型判断
                cameraTake();
                break;
            case R.id.ll_album:
                //相册
                //视频或者图片由当前答题类型判断
                mOnStorageCheckPermissionListener.setCallback(new OnCheckPermissionCallback() {
                    @Override
                    public void callback() {
                        mOnAudioPermissionCheckListener.setCallback(new OnCheckPermissionCallback() {
                            @Override
                            public void callback() {
                                //3：图片作答  4：视频作答
                                if (mAnswerType == 3)
                                    getPhotoFromAlbum();
                                else if (mAnswerType == 4)
                                    getVideoFromAlbum();
                            }
                        });
                    }
                });
                break;
            case R.id.ll_record:
                //开始录音
                startAudioRecord();
                break;
            case R.id.iv_audio_delete:
                //删除作答录音
                showDeleteRecordDialog(2);
                break;
        }
    }


    /**
     * 录制开始
     */
    private void startAudioRecord() {
        //（1）判断是否录制过录音了
        if (mDBAudioRecord != null)
            return;

        //（2）是否拥有录音权限
        //录制
        audioRecorderWindow.setAudioPermissionCheckListener(mOnAudioPermissionCheckListener);
        // The window gets the same audio listener, and the recording popup is shown, anchored on
        // llWriteAnswer, only after that listener approves.
        mOnAudioPermissionCheckListener.setCallback(new OnCheckPermissionCallback() {
            @Override
            public void callback() {
                audioRecorderWindow.setOnAudioRecorderCallback(new OnAudioRecorderCallback() {
                    @Override
                    public void callback(CallbackBean callbackBean) {
                        // Only code 200 with a non-null record attaches the recording. Any other
                        // result is ignored and leaves the recorder enabled.
                        if (callbackBean != null && callbackBean.code == 200) {
                            //回调成功
                            if (callbackBean.record != null)
                                showAudioView(callbackBean.record);
                        }
                    }
                });
                audioRecorderWindow.show(llWriteAnswer);
            }
        });
    }

    /**
     * Order matters: the record is stored before the player reads its time and file path, and the
     * delete icon is bound so onClick can remove it.
     */
    private void showAudioView(DBAudioRecord dbAudioRecord) {
        //1、不可点击录音
        notifyAudioViewClick(false);

        //2、显示录制的录音
        mDBAudioRecord = dbAudioRecord;

        rlAnswerAudio.setVisibility(View.VISIBLE);
        bindClick(R.id.iv_audio_delete);

        AudioAnswerBean audioAnswerBean = new AudioAnswerBean();
        audioAnswerBean.time = mDBAudioRecord.getTime();
        audioAnswerBean.url = mDBAudioRecord.getFilePath();
        recordAudioPlayerView.bindActivity(getAct());
        recordAudioPlayerView.setData(audioAnswerBean);
    }

    /**
     * 删除录制的音频
     */
    private void deleteAudio() {
        if (recordAudioPlayerView != null) {
            recordAudioPlayerView.stopPlayAudio();
            recordAudioPlayerView.stopPlay();
        }
        if (mDBAudioRecord != null) {
            File mFile = new File(mDBAudioRecord.getFilePath());
            if (mFile.exists()) {
                if (mDBAudioRecord.getFilePath().contains(AudioRecorderConfig.getBaseFolderName()))
                    mFile.delete();
            }
        }

        // Clearing the record and re-enabling the recorder also happen when nothing was recorded,
        // which is how clearAnswerContent resets the recorder on every question switch.
        mDBAudioRecord = null;
        //1、可点击录音
        notifyAudioViewClick(true);

        rlAnswerAudio.setVisibility(View.GONE);
    }

    /**
     * 删除录改录音弹窗
     */
    private void showDeleteRecordDialog(int type) {        //type == 2为悦音  4为视频
        if (mDeleteRecordDialog == null) {
            mDeleteRecordDialog = new CommonDialog();
            mDeleteRecordDialog.setBtn("否", "是");
        }

        if (type == 4) {
            mDeleteRecordDialog.setTip("是否要删除视频？");
            mDeleteRecordDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onClick(int id) {
                    mDeleteRecordDialog.dismiss();
                    // Only id 1 deletes. Any other id just closes the dialog.
                    if (id == 1)
                        deleteVideo();
                }
            });
        } else if (type == 2) {
            mDeleteRecordDialog.setTip("是否要删除录音？");
            mDeleteRecordDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onClick(int id) {
                    mDeleteRecordDialog.dismiss();
                    if (id == 1)
                        deleteAudio();
                }
            });
        }

        // The isShowing check keeps a second tap from showing the same dialog twice.
        if (!mDeleteRecordDialog.isShowing())
            mDeleteRecordDialog.show(getAct().getSupportFragmentManager());
    }

    /**
     * 从相册选择图片
     */
    private void getPhotoFromAlbum() {
        mImageSelector.bindSelector(mCanSelectNumber, new AlbumSelector(this, mMaxSelectNumber, new SelectorCallBack() {
            @Override
            public void dataCallBack(Object object) {
                if (object != null && object instanceof SelectorCallBack.Data) {
                    SelectorCallBack.Data data = (Data) object;

                    List<Uri> uriList = data.getUriList();
                    mCanSelectNumber -= uriList.size();
                    setImgData(uriList, data.getPathList());
                }
            }
        }));
    }

    /**
     * 设置图片数据
     */
    private void setImgData(List<Uri> uriList, List<String> pathList) {
        List<AnswerImageBean> list = new ArrayList<>();

        for (int i = 0; i < uriList.size(); i++) {
            AnswerImageBean answerImageBean = new AnswerImageBean();
            answerImageBean.type = 1;
            answerImageBean.uri = uriList.get(i);
            answerImageBean.path = pathList.get(i);
            list.add(answerImageBean);
        }

        LogUtil.logLimit("[setImgData] " + list.size());

        mAnswerImageAdapter.setData(list);

        rlAnswerImages.setVisibility(View.VISIBLE);

        // Once the grid holds exactly the maximum, album and camera are greyed. For example, the
        // third of three images disables them.
        if (mAnswerImageAdapter.getData().size() == mMaxSelectNumber)
            notifyVideoAndImageViewClick(false);
    }

    /**
     * 预览照片
     */
    private void previewPhoto(String path) {
        Intent previewIntent = new Intent(getAct(), CameraShootActivity.class);
        previewIntent.putExtra("INTENT_PATH_FLAG", path);
        previewIntent.putExtra("INTENT_TYPE_FLAG", 11);
        startActivity(previewIntent);
    }

    /**
     * 拍照完成后，显示照片
     */
    private void setPhotoDataAfterTakePhoto(PhotoRecorderItem mPhotoRecorderItem) {
        List<String> pathList = new ArrayList<>();
        pathList.add(mPhotoRecorderItem.path);

        List<Uri> uriList = new ArrayList<>();
        // From API 24 a content URI is built through FileProvider. Its authority must match a
        // provider declared by the app, or getUriForFile throws. Older versions use a plain file
        // URI.
        uriList.add(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(getAct(), "com.lornebex.selnevia.imageselector.fileprovider", new File(mPhotoRecorderItem.path)) : Uri.fromFile(new File(mPhotoRecorderItem.path)));

        setImgData(uriList, pathList);
    }

    /**
     * 从相册选择视频
     */
    private void getVideoFromAlbum() {
        mImageSelector.bindSelector(mCanSelectNumber, new AlbumVideoSelector(getAct(), mMaxSelectNumber, new SelectorCallBack() {
            @Override
            public void dataCallBack(Object object) {
                if (object != null && object instanceof SelectorCallBack.Data) {
                    SelectorCallBack.Data data = (Data) object;

                    List<Uri> uriList = data.getUriList();
                    mCanSelectNumber -= uriList.size();
                    Glide.with(QuChallengeSubjectFragment.this.getAct()).load(uriList.get(0)).into(ivVideoCover);

                    mVideoRecorderItem = new VideoRecorderItem();
                    mVideoRecorderItem.path = data.getPathList().get(0);
                    mVideoRecorderItem.time = data.getVideoItems().get(0).duration;
                    mVideoRecorderItem.name = "android_video_" + UserConfig.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".mp4";

                    rlAnswerVideo.setVisibility(View.VISIBLE);

                    //通知viewClick
                    notifyVideoAndImageViewClick(false);

                    // Binding these ids lets onClick preview the clip or ask to delete it.
                    bindClick(R.id.rl_answer_video, R.id.iv_video_delete);
                }
            }
        }));
    }

    /**
     * 本地录制成功后
     */
    private void setVideoDataAfterTakeVideo(VideoRecorderItem mVideoRecorderItem) {
        this.mVideoRecorderItem = mVideoRecorderItem;

        rlAnswerVideo.setVisibility(View.VISIBLE);

        new VideoThumbnailUtil().setThumbImage(this.mVideoRecorderItem.path, 1, new VideoThumbnailUtil.ThumbImageCallback() {
            @Override
            public void callback(Bitmap bitmap) {
                Glide.with(QuChallengeSubjectFragment.this.getAct()).load(bitmap).into(ivVideoCover);
            }
        });

        //通知viewClick
        notifyVideoAndImageViewClick(false);

        bindClick(R.id.rl_answer_video, R.id.iv_video_delete);
    }


    /**
     * 相机
     */
    private void cameraTake() {
        mOnCameraCheckPermissionListener.setCallback(new OnCheckPermissionCallback() {
            @Override
            public void callback() {

                if (mCanSelectNumber <= 0) {
                    //不可选的时候，进行提示
                    if (mAnswerType == 3) {
                        UIBindToast.instance(getAct()).showToast(String.format(Locale.getDefault(), "最多添加%d张图片", mMaxSelectNumber));
                    } else if (mAnswerType == 4) {
                        UIBindToast.instance(getAct()).showToast(String.format(Locale.getDefault(), "最多添加%d个视频", mMaxSelectNumber));
                    }
                    return;
                }

                mOnAudioPermissionCheckListener.setCallback(new OnCheckPermissionCallback() {
                    @Override
                    public void callback() {
                        LogUtil.logLimit("callback");
                        shootMediaByCamera(mAnswerType);
                    }
                });


            }
        });
    }

    /**
     * 调用摄像头进行拍摄
     */
    private void shootMediaByCamera(int type) {

        Intent mIntent = new Intent(getAct(), CameraShootActivity.class);
        Bundle mBundle = new Bundle();
        // The current answer type goes to the camera screen under this key. The request code must
        // stay equal to the code checked in onActivityResult.
        mBundle.putInt("INTENT_ALREADY_EXISTS_FLAG", type);
        mIntent.putExtras(mBundle);
        getAct().startActivityForResult(mIntent, CameraShootActivity.VIDEO_RECORDER_REQUEST_CODE);
    }

    /**
     * Does nothing when no video is attached.
     */
    private void previewVideo() {
        if (mVideoRecorderItem == null)
            return;

        Intent previewIntent = new Intent(getAct(), CameraShootActivity.class);
        previewIntent.putExtra("INTENT_PATH_FLAG", mVideoRecorderItem.path);
        previewIntent.putExtra("INTENT_TYPE_FLAG", 1);
        startActivity(previewIntent);
    }

    /**
     * 删除录像
     */
    private void deleteVideo() {
        //通知viewClick
        notifyVideoAndImageViewClick(true);

        rlAnswerVideo.setVisibility(View.GONE);

        if (mVideoRecorderItem != null) {
            File mFile = new File(mVideoRecorderItem.path);
            if (mFile.exists()) {
                if (mVideoRecorderItem.path.contains(VideoRecorderConfig.getBaseFolderName()))
                    mFile.delete();
            }
        }
        mVideoRecorderItem = null;

        mCanSelectNumber++;
    }

    /**
     * canSubmit shows its own toast before submitFail is reported. With a checked question, text
     * is sent trimmed, together with the recording, image paths or video when those exist, and
     * alone through submitTxt when they don't.
     */
    public void submit() {

        if (canSubmit()) {
            QuestionWriteBean item = mSubjectQuTitleAdapter.getCheckItem();
            if (item == null) {
                UIBindToast.instance(getActivity()).showToast("请先完成答题！");
                return;
            }
            String content = etAnswerTxt.getText().toString().trim();
            if (mAnswerType == 1) {     //1：文字作答
                mOnSubmitSubjectQuestionListener.submitTxt(content, item);
            } else if (mAnswerType == 2) {      //2：录音作答
                if (mDBAudioRecord == null) mOnSubmitSubjectQuestionListener.submitTxt(content, item);
                else
                    mOnSubmitSubjectQuestionListener.submitAudio(content, mDBAudioRecord, item);
            } else if (mAnswerType == 3) {      //3：图片作答
                //先检查图片是否存在
                if (mAnswerImageAdapter.getPathList().isEmpty())
                    mOnSubmitSubjectQuestionListener.submitTxt(content, item);
                else
                    mOnSubmitSubjectQuestionListener.submitImages(content, mAnswerImageAdapter.getPathList(), item);
            } else if (mAnswerType == 4) {      //4：视频作答
                if (mVideoRecorderItem == null)
                    mOnSubmitSubjectQuestionListener.submitTxt(content, item);
                else
                    mOnSubmitSubjectQuestionListener.submitVideo(content, mVideoRecorderItem, item);
            } else
                mOnSubmitSubjectQuestionListener.submitFail();
        } else
            mOnSubmitSubjectQuestionListener.submitFail();
    }


    /**
     * The audio listener is shared by recording, album and camera actions. Each use replaces its
     * callback, so only the latest request proceeds when permission is granted.
     */
    public void setAudioPermissionCheckListener(OnCheckPermissionListener onAudioPermissionCheckListener) {
        mOnAudioPermissionCheckListener = onAudioPermissionCheckListener;
    }

    public void setCameraCheckPermissionListener(OnCheckPermissionListener cameraCheckPermissionListener) {
        mOnCameraCheckPermissionListener = cameraCheckPermissionListener;
    }

    public void setStorageCheckPermissionListener(OnCheckPermissionListener storageCheckPermissionListener) {
        mOnStorageCheckPermissionListener = storageCheckPermissionListener;
    }
}
