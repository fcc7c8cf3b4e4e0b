/*
 * Shows notebook subjective questions together with the user's answer, using two holder types
 * picked by getItemViewType. Voice answers (type 2) go to ViewHolderAudio. Every other type goes
 * to ViewHolder, which shows a text answer, an image grid or a video cover. The adapter keeps one
 * shared record, mRecordAudioPlayerView and mPosition, of the voice player that last reported, so
 * starting another item's audio stops the previous one. refreshData also clears that record. The
 * type-4 branch calls mVideoThumbnailUtil directly, so bindVideoThumbnailUtil has to be called
 * before such an item is bound.
 */
package com.lornebex.selnevia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miratia.media.video.ui.CameraShootActivity;
import com.selnevia.frame.data.bean.SubQuAttachBean;
import com.selnevia.frame.data.demo.NoteBookSubjectQuestionBean;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.htmltxt.HtmlUtil;
import com.selnevia.frame.util.image.VideoThumbnailUtil;
import com.selnevia.frame.widget.answer.adapter.AnswerImageShowAdapter;
import com.selnevia.frame.widget.answer.adapter.TestImagesAdapter;
import com.selnevia.frame.widget.audio.AudioAnswerBean;
import com.selnevia.frame.widget.audio.RecordAudioPlayerView;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.common.VideoPlayerActivity;

import java.util.Locale;

public class NoteBookSubjectQuestionsAdapter extends BaseAdapter<NoteBookSubjectQuestionBean> {

    /**
     * Handed to each audio player through bindActivity on every voice bind.
     */
    private Activity mActivity;

    /**
     * Stays null until bindVideoThumbnailUtil is called, and is used only when binding type-4
     * (video) answers.
     */
    private VideoThumbnailUtil mVideoThumbnailUtil;
    /**
     * The player that last reported a state change and the adapter position it belongs to; -1
     * means no player is recorded.
     */
    private RecordAudioPlayerView mRecordAudioPlayerView;
    private int mPosition = -1;

    public NoteBookSubjectQuestionsAdapter(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void bindVideoThumbnailUtil(VideoThumbnailUtil videoThumbnailUtil) {
        mVideoThumbnailUtil = videoThumbnailUtil;
    }

    //region 播放音频使用
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each voice item its own view type, so a voice holder is
        // only reused for the same position. All other items share type -1, which
        // doCreateViewHolder checks.
        NoteBookSubjectQuestionBean data = getItem(position);
        //1文本,2语音,3图片,4视频
        if (data.type == 2) {
            return position;
        }
        return -1;
    }

    @Override
    public void refreshData() {
        // The base refresh runs first, then the recorded player is stopped so audio from the old
        // data does not keep playing.
        super.refreshData();
        stopLastAudioPlayer();
    }

    //停止播放
    public void stopLastAudioPlayer() {
        // Stops both the audio and the view's playing state, then drops the reference. mPosition
        // is reset even when no player was recorded, so the next callback from any item counts as
        // a new player.
        if (mRecordAudioPlayerView != null) {
            mRecordAudioPlayerView.stopPlayAudio();
            mRecordAudioPlayerView.stopPlay();
            mRecordAudioPlayerView = null;
        }
        mPosition = -1;
    }

    //记录当前音频播放控件
    private void notifyCurrentAudioPlayer(RecordAudioPlayerView recordAudioPlayerView) {
        mRecordAudioPlayerView = recordAudioPlayerView;
    }

    class ViewHolderAudio extends BaseViewHolder<NoteBookSubjectQuestionBean> {

        private TextView tvQuestionOrderNo;
        private TextView tvQuestion;
        private RecyclerView recyclerImages;
        private TestImagesAdapter mTestImagesAdapter;
        private TextView tvBookName;
        private RecordAudioPlayerView vAnswerAudio;

        public ViewHolderAudio(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvQuestionOrderNo = get(R.id.tv_question_orderno);
            tvQuestion = get(R.id.tv_question);
            recyclerImages = get(R.id.recycler_view_images);
            vAnswerAudio = get(R.id.view_answer_audio);
            tvBookName = get(R.id.tv_book_name);
            mTestImagesAdapter = new TestImagesAdapter(getContext());
            recyclerImages.setAdapter(mTestImagesAdapter);
            // A 4-column grid that refuses vertical scrolling, so the question pictures lay out in
            // full inside the outer list, which does the scrolling.
            recyclerImages.setLayoutManager(new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        @Override
        public void setData(NoteBookSubjectQuestionBean data) {

        }

        public void setData(final int position) {
            // Bound again on every bind before any data is set on the player.
            vAnswerAudio.bindActivity(mActivity);
            NoteBookSubjectQuestionBean data = getItem(position);
            tvQuestionOrderNo.setText(data.orderNo + ". ");
            HtmlUtil.format(data.content, getContext(), tvQuestion);
            // Pictures are shown only for a non-empty list. The grid adapter is refreshed and
            // refilled on each bind, and is hidden otherwise.
            if (data.pictUrlList != null && data.pictUrlList.size() > 0) {
                mTestImagesAdapter.refreshData();
                recyclerImages.setVisibility(View.VISIBLE);
                mTestImagesAdapter.setData(data.pictUrlList);
                mTestImagesAdapter.addOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(BaseViewHolder holder, int position) {
                        super.onClick(holder, position);
                        // The listener reads the item captured at bind time and returns early when
                        // the clicked index is past the end of that list.
                        if (data.pictUrlList == null || data.pictUrlList.isEmpty() || data.pictUrlList.size() <= position) {
                            return;
                        }
                        String currentUrl = data.pictUrlList.get(position);
                        Intent intent = new Intent(getContext(), CameraShootActivity.class);
                        // Opens CameraShootActivity with type flag 12 and the clicked picture URL
                        // as the path extra.
                        intent.putExtra("INTENT_TYPE_FLAG", 12);
                        intent.putExtra("INTENT_PATH_FLAG", currentUrl);
                        getContext().startActivity(intent);
                    }
                });
            } else {
                recyclerImages.setVisibility(View.GONE);
            }
            tvBookName.setText(String.format(Locale.getDefault(), "来自%s", data.bookName));
            // 支持控制单个录音播放
            vAnswerAudio.setVisibility(View.GONE);
            if (data.attaUrlList != null && data.attaUrlList.size() > 0) {
                vAnswerAudio.setVisibility(View.VISIBLE);
                AudioAnswerBean audioBean = new AudioAnswerBean();
                audioBean.url = data.attaUrlList.get(0).attaId;
                audioBean.time = data.attaUrlList.get(0).time;
                vAnswerAudio.setData(audioBean);
                vAnswerAudio.setCallback(new RecordAudioPlayerView.Callback() {
                    @Override
                    public void callback(boolean playing) {
                        // Runs on every callback, whatever the playing value. For example, if item
                        // 2 is recorded and item 5 reports, 2 != 5, so item 2's player is stopped,
                        // item 5's view is recorded and mPosition becomes 5. Another report from
                        // item 5 changes nothing.
                        if (mPosition != position) {
                            stopLastAudioPlayer();
                            notifyCurrentAudioPlayer(vAnswerAudio);
                        }
                        mPosition = position;
                    }
                });
            }
        }
    }
    //endregion

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // -1 is the shared type for non-voice items. Both holder classes inflate the same layout
        // and differ only in which views they fill.
        if (viewType == -1) {
            return new ViewHolder(parent, R.layout.item_note_book_subject_questions, viewType);
        }
        return new ViewHolderAudio(parent, R.layout.item_note_book_subject_questions, viewType);
    }

    @Override
    public void doBindViewHolder(BaseViewHolder holder, int position) {
        // Dispatches by holder class to each class's position-based setData.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(position);
        } else if (holder instanceof ViewHolderAudio) {
            ((ViewHolderAudio) holder).setData(position);
        }
    }

    class ViewHolder extends BaseViewHolder<NoteBookSubjectQuestionBean> {

        private TextView tvQuestionOrderNo;
        private TextView tvQuestion;
        private RecyclerView recyclerImages;
        private TestImagesAdapter mTestImagesAdapter;
        private TextView tvAnswerTxt;
        private FrameLayout flAnswerVideo;
        private ImageView ivVideoCover;
        private RecyclerView recyclerView;
        private AnswerImageShowAdapter mAnswerImageShowAdapter;
        private TextView tvBookName;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            tvQuestionOrderNo = get(R.id.tv_question_orderno);
            tvQuestion = get(R.id.tv_question);
            recyclerImages = get(R.id.recycler_view_images);
            tvAnswerTxt = get(R.id.tv_answer_txt);
            flAnswerVideo = get(R.id.fl_answer_video);
            ivVideoCover = get(R.id.iv_video_player);
            recyclerView = get(R.id.recyclerView);
            tvBookName = get(R.id.tv_book_name);
            mAnswerImageShowAdapter = new AnswerImageShowAdapter(getContext());
            recyclerView.setAdapter(mAnswerImageShowAdapter);
            // A 3-column, non-scrolling grid for the user's image answers, separate from the
            // 4-column question-picture grid set up below.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mTestImagesAdapter = new TestImagesAdapter(getContext());
            recyclerImages.setAdapter(mTestImagesAdapter);
            recyclerImages.setLayoutManager(new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        @Override
        public void setData(NoteBookSubjectQuestionBean data) {

        }

        public void setData(int position) {
            NoteBookSubjectQuestionBean data = getItem(position);
            tvQuestionOrderNo.setText(data.orderNo + ". ");
            HtmlUtil.format(data.content, getContext(), tvQuestion);
            if (data.pictUrlList != null && data.pictUrlList.size() > 0) {
                mTestImagesAdapter.refreshData();
                recyclerImages.setVisibility(View.VISIBLE);
                mTestImagesAdapter.setData(data.pictUrlList);
                mTestImagesAdapter.addOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(BaseViewHolder holder, int position) {
                        super.onClick(holder, position);
                        if (data.pictUrlList == null || data.pictUrlList.isEmpty() || data.pictUrlList.size() <= position) {
                            return;
                        }
                        String currentUrl = data.pictUrlList.get(position);
                        Intent intent = new Intent(getContext(), CameraShootActivity.class);
                        intent.putExtra("INTENT_TYPE_FLAG", 12);
                        intent.putExtra("INTENT_PATH_FLAG", currentUrl);
                        getContext().startActivity(intent);
                    }
                });
            } else {
                recyclerImages.setVisibility(View.GONE);
            }
            tvBookName.setText(String.format(Locale.getDefault(), "来自%s", data.bookName));
            //1文本,2语音,3图片,4视频
            tvAnswerTxt.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            flAnswerVideo.setVisibility(View.GONE);
            if (data.type == 1) {
                tvAnswerTxt.setVisibility(View.VISIBLE);
                tvAnswerTxt.setText(data.userAnswerContent);
            } else if (data.type == 3) {
                // The answer grid is refilled and made visible only when attachments exist;
                // otherwise it stays hidden from the reset above.
                if (data.attaUrlList != null && data.attaUrlList.size() > 0) {
                    mAnswerImageShowAdapter.refreshData();
                    mAnswerImageShowAdapter.setData(data.attaUrlList);
                    mAnswerImageShowAdapter.addOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(BaseViewHolder holder, int position) {
                            super.onClick(holder, position);
                            Intent intent = new Intent(getContext(), CameraShootActivity.class);
                            intent.putExtra("INTENT_TYPE_FLAG", 12);
                            // The clicked attachment is read back from the grid adapter, and its
                            // attaId is sent as the path.
                            SubQuAttachBean currentUrl = mAnswerImageShowAdapter.getItem(position);
                            intent.putExtra("INTENT_PATH_FLAG", currentUrl.attaId);
                            getContext().startActivity(intent);
                        }
                    });
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else if (data.type == 4) {
                if (data.attaUrlList != null && data.attaUrlList.size() > 0) {
                    // Only the first attachment is used; its attaId serves as both the thumbnail
                    // source and the playback URL.
                    final String videoUrl = data.attaUrlList.get(0).attaId;
                    mVideoThumbnailUtil.setThumbImage(videoUrl, 2, new VideoThumbnailUtil.ThumbImageCallback() {
                        @Override
                        public void callback(Bitmap bitmap) {
                            // The thumbnail arrives through a callback, and Glide then loads the
                            // bitmap into the cover view.
                            if (ivVideoCover != null) {
                                Glide.with(getContext()).load(bitmap).into(ivVideoCover);
                            }
                        }
                    });
                    flAnswerVideo.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.logLimit("videoUrl-" + videoUrl);
                            // An empty URL shows the "no playable video" toast instead of opening
                            // the player.
                            if (TextUtils.isEmpty(videoUrl)) {
                                UIBindToast.instance(getContext()).showToast("无可播放视频！");
                                return;
                            }
                            Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                            intent.putExtra("INTENT_PATH_FLAG", videoUrl);
                            getContext().startActivity(intent);
                        }
                    }));
                }
                // Shown for every type-4 item. When the item has no attachments, no cover or click
                // listener is set on this bind.
                flAnswerVideo.setVisibility(View.VISIBLE);
            }
        }
    }
}
