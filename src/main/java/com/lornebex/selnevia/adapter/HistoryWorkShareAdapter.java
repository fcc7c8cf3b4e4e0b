/*
 * Shows a list of shared answers, each with the answerer's avatar and name, a star flag, the
 * community name, the question text and images, and the answer itself as text, audio, an image
 * grid or a video cover. doBindViewHolder passes the row position to ViewHolder.setData(int),
 * which fills the header and then calls showAnswerByType to pick the one answer view for the
 * answer's type. Audio rows share adapter state (mRecordAudioPlayerView and mPosition), so
 * starting playback in one row stops the player of the row that played before. refreshData and
 * stopLastAudioPlayer clear that state. bindVideoThumbnailUtil must be called before any video
 * answer is bound, because video rows use mVideoThumbnailUtil directly.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miratia.media.video.ui.CameraShootActivity;
import com.selnevia.frame.data.bean.AnswerSubjectGoodBean;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.mvp.view.BaseAdapter;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.util.htmltxt.HtmlUtil;
import com.selnevia.frame.util.image.VideoThumbnailUtil;
import com.selnevia.frame.widget.answer.adapter.AnswerImageShowAdapter;
import com.selnevia.frame.widget.answer.adapter.TestImagesAdapter;
import com.selnevia.frame.widget.audio.AudioAnswerBean;
import com.selnevia.frame.widget.audio.RecordAudioPlayerView;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.common.VideoPlayerActivity;

/**
 * 历史好作品
 */
public class HistoryWorkShareAdapter extends BaseAdapter<AnswerSubjectGoodBean> {

    /**
     * Position of the row whose recorder is the current player; -1 means none. It is compared in
     * the audio callback to decide whether the previous player must be stopped.
     */
    private int mPosition = -1;//存储当前播放录音播放器的position
    private Activity mActivity;
    /**
     * The one player view that was last started, kept so it can be stopped when another row starts
     * or the data is refreshed.
     */
    private RecordAudioPlayerView mRecordAudioPlayerView;
    /**
     * Supplies video cover bitmaps; it stays null until bindVideoThumbnailUtil is called.
     */
    private VideoThumbnailUtil mVideoThumbnailUtil;

    public HistoryWorkShareAdapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    /**
     * Must run before a type-4 (video) answer is bound, since showAnswerByType calls setThumbImage
     * on this field without a null check.
     */
    public void bindVideoThumbnailUtil(VideoThumbnailUtil videoThumbnailUtil) {
        this.mVideoThumbnailUtil = videoThumbnailUtil;
    }

    /**
     * After the parent refresh, any audio still playing is stopped so no sound belongs to a row
     * that no longer exists.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        stopLastAudioPlayer();
    }

    /**
     * Binding goes through setData(int) rather than setData(bean), so the holder has the position
     * it needs for the audio callback.
     */
    @Override
    public void doBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(position);
        }
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_history_good_work_share, viewType);
    }

    /**
     * Stops both the audio and the player's UI, then clears the stored player and resets mPosition
     * to -1; if no player is stored, nothing happens.
     */
    public void stopLastAudioPlayer() {//停止播放上一个录音
        if (mRecordAudioPlayerView != null) {
            mRecordAudioPlayerView.stopPlayAudio();
            mRecordAudioPlayerView.stopPlay();
            mRecordAudioPlayerView = null;
            mPosition = -1;
        }
    }

    private void notifyCurrentAudioPlayer(RecordAudioPlayerView playerView) {//记录上一个录音
        this.mRecordAudioPlayerView = playerView;
    }

    /**
     * Using the position as the view type gives each row its own type, so RecyclerView only reuses
     * a holder for the same position and never moves one row's player or listeners to another row;
     * it also means viewType in doCreateViewHolder equals the position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends BaseViewHolder<AnswerSubjectGoodBean> {

        private ImageView ivAvatar, ivVideoCover;
        private TextView tvName;
        private LinearLayout llStarFlag;
        private TextView tvCommunityName;
        private TextView tvQuestion;
        private TextView tvAnswerTxt;
        private RecordAudioPlayerView recordAudioPlayerView;//播放语音的控件
        private AnswerImageShowAdapter mAnswerImageShowAdapter;
        private RecyclerView recyclerView;
        private RecyclerView recyclerImages;
        private TestImagesAdapter mTestImagesAdapter;
        private FrameLayout flVideoPlayer;//视频控件

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        protected void initView() {
            ivAvatar = get(R.id.iv_avatar);
            tvName = get(R.id.tv_name);
            llStarFlag = get(R.id.ll_star_flag);
            tvCommunityName = get(R.id.tv_community_name);
            tvQuestion = get(R.id.tv_question);
            tvAnswerTxt = get(R.id.tv_answer_txt);

            ivVideoCover = get(R.id.iv_video_player);//视频控件
            flVideoPlayer = get(R.id.fl_answer_video);//视频控件

            recyclerView = get(R.id.recyclerView);
            recyclerImages = get(R.id.recycler_view);
            recordAudioPlayerView = get(R.id.view_answer_audio);
            mAnswerImageShowAdapter = new AnswerImageShowAdapter(getContext());
            recyclerView.setAdapter(mAnswerImageShowAdapter);
            // Three-column grid for answer images; vertical scrolling is turned off so the grid
            // doesn't scroll on its own inside the row.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            mTestImagesAdapter = new TestImagesAdapter(getContext());
            recyclerImages.setAdapter(mTestImagesAdapter);
            // Four-column grid for images attached to the question, also not scrollable inside the
            // row.
            recyclerImages.setLayoutManager(new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        public void setData(final int position) {
            final AnswerSubjectGoodBean bean = getItem(position);

            // When avatarEvent is present, its url and userName are used; otherwise the bean's own
            // avatarUrl and userName are. In both cases Glide shows ic_default_avatar if the load
            // fails, and an empty or null name is shown as "佚名".
            if (bean.avatarEvent == null) {
                Glide.with(getContext()).load(bean.avatarUrl).apply(new RequestOptions().error(R.drawable.ic_default_avatar)).into(ivAvatar);
                if (TextUtils.isEmpty(bean.userName)) {
                    tvName.setText("佚名");
                } else {
                    tvName.setText(bean.userName);
                }
            } else {
                Glide.with(getContext()).load(bean.avatarEvent.url).apply(new RequestOptions().error(R.drawable.ic_default_avatar)).into(ivAvatar);
                if (TextUtils.isEmpty(bean.avatarEvent.userName)) {
                    tvName.setText("佚名");
                } else {
                    tvName.setText(bean.avatarEvent.userName);
                }
            }

            // userAnsSubjectiveQuestionEvent is dereferenced here and below without a null check,
            // so every bean must carry one.
            if (bean.userAnsSubjectiveQuestionEvent.isStar()) {
                llStarFlag.setVisibility(View.VISIBLE);
            } else {
                llStarFlag.setVisibility(View.GONE);
            }

            tvCommunityName.setText(bean.communityName);
            // The question content is rendered by HtmlUtil into tvQuestion rather than set as
            // plain text.
            HtmlUtil.format(bean.userAnsSubjectiveQuestionEvent.content, getContext(), tvQuestion);

            // The question image grid is shown only when attaUrlList is non-null and has at least
            // one entry; otherwise it is hidden.
            if (bean.userAnsSubjectiveQuestionEvent.attaUrlList != null && bean.userAnsSubjectiveQuestionEvent.attaUrlList.size() > 0) {//展示问题中的图片连接
                mTestImagesAdapter.refreshData();
                mTestImagesAdapter.setData(bean.userAnsSubjectiveQuestionEvent.attaUrlList);
                recyclerImages.setVisibility(View.VISIBLE);
            } else {
                recyclerImages.setVisibility(View.GONE);
            }

            showAnswerByType(bean, position);//显示用户回答的内容
        }

        public void showAnswerByType(final AnswerSubjectGoodBean bean, final int position) {
            // All four answer views are hidden first, so only the view that matches the type is
            // shown. A type other than 1–4, or an empty attachment list for types 2–4, leaves the
            // answer area empty.
            tvAnswerTxt.setVisibility(View.GONE);
            flVideoPlayer.setVisibility(View.GONE);
            recordAudioPlayerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            if (bean.userAnsSubjectiveQuestionEvent.type == 1) {//文字
                tvAnswerTxt.setVisibility(View.VISIBLE);
                tvAnswerTxt.setText(bean.userAnsSubjectiveQuestionEvent.userAnsContent);
            } else if (bean.userAnsSubjectiveQuestionEvent.type == 2) {//语音
                // attaIdList must be non-null here; only its first entry is played, with attaId
                // used as the audio url and time as its duration.
                if (!bean.userAnsSubjectiveQuestionEvent.attaIdList.isEmpty()) {
                    recordAudioPlayerView.bindActivity(mActivity);
                    recordAudioPlayerView.setVisibility(View.VISIBLE);
                    AudioAnswerBean audioAnswerBean = new AudioAnswerBean();
                    audioAnswerBean.url = bean.userAnsSubjectiveQuestionEvent.attaIdList.get(0).attaId;
                    audioAnswerBean.time = bean.userAnsSubjectiveQuestionEvent.attaIdList.get(0).time;
                    recordAudioPlayerView.setData(audioAnswerBean);
                    //给录音播放器控件设置回调,处理播放器相关问题
                    recordAudioPlayerView.setCallback(new RecordAudioPlayerView.Callback() {
                        @Override
                        public void callback(boolean doPlay) {//is play?
                            // If a different row fires the callback (for example mPosition 3 and
                            // this row 5), the player of row 3 is stopped, which resets mPosition
                            // to -1, and this row's view is stored. The same row firing again
                            // keeps its stored player.
                            if (mPosition != position) {//是不是上一个，是的话，不操作上一个
                                stopLastAudioPlayer();
                                notifyCurrentAudioPlayer(recordAudioPlayerView);
                            }
                            // Set after the stop, because stopLastAudioPlayer would otherwise
                            // overwrite it with -1.
                            mPosition = position;
                        }
                    });
                }
            } else if (bean.userAnsSubjectiveQuestionEvent.type == 3) {//图片
                if (!bean.userAnsSubjectiveQuestionEvent.attaIdList.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    mAnswerImageShowAdapter.refreshData();
                    mAnswerImageShowAdapter.setData(bean.userAnsSubjectiveQuestionEvent.attaIdList);
                    // The position in this listener is the index of the tapped image in the nested
                    // grid, not the outer row position; that image's attaId is sent to
                    // CameraShootActivity along with the type flag 12.
                    mAnswerImageShowAdapter.addOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(BaseViewHolder holder, int position) {
                            super.onClick(holder, position);
                            Intent intent = new Intent(getContext(), CameraShootActivity.class);
                            intent.putExtra("INTENT_TYPE_FLAG", 12);
                            intent.putExtra("INTENT_PATH_FLAG", mAnswerImageShowAdapter.getItem(position).attaId);
                            getContext().startActivity(intent);
                        }
                    });
                }
            } else if (bean.userAnsSubjectiveQuestionEvent.type == 4) {//Video
                if (!bean.userAnsSubjectiveQuestionEvent.attaIdList.isEmpty()) {
                    flVideoPlayer.setVisibility(View.VISIBLE);
                    // Only the first attachment is used for the video; its attaId serves as the
                    // video url for both the thumbnail and the player.
                    final String videoUrl = bean.userAnsSubjectiveQuestionEvent.attaIdList.get(0).attaId;
                    mVideoThumbnailUtil.setThumbImage(videoUrl, 2, new VideoThumbnailUtil.ThumbImageCallback() {
                        @Override
                        public void callback(Bitmap bitmap) {
                            // The bitmap arrives through a callback, so the cover view is checked
                            // before Glide loads the bitmap into it.
                            if (ivVideoCover != null)
                                Glide.with(getContext()).load(bitmap).into(ivVideoCover);
                        }
                    });

                    // Tapping the video frame opens VideoPlayerActivity with the same url under
                    // INTENT_PATH_FLAG; the listener is wrapped in OnSingleClickListener.
                    flVideoPlayer.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                            intent.putExtra("INTENT_PATH_FLAG", videoUrl);
                            getContext().startActivity(intent);
                        }
                    }));
                }
            }
        }

        /**
         * Left empty because this adapter binds through setData(int position), which
         * doBindViewHolder calls instead.
         */
        @Override
        public void setData(AnswerSubjectGoodBean bean) {
        }
    }

}
