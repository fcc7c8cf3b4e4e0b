/*
 * Binds answered questions, one row per answer. Each row shows the order number, the HTML question
 * text, an optional 4-column grid of question pictures and the answerer's name. The answer itself
 * depends on its type: text for 1, an audio player for 2, a 3-column picture grid for 3 and a
 * video cover for 4. getItemViewType sends type 2 rows to ViewHolderAudio and every other type to
 * ViewHolder. The adapter fields mRecordAudioPlayerView and mPosition track the single audio
 * player that last reported playing, so that only one plays at a time. bindVideoThumbnailUtil must
 * be called before any type 4 row with an attachment is bound.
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
import com.selnevia.frame.data.demo.SubjectAnswerBean;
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
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.common.VideoPlayerActivity;

import java.util.Locale;

public class SubjectAnswerAdapter extends BaseAdapter<SubjectAnswerBean> {
    /**
     * Builds video cover frames for type 4 rows. It is set only through bindVideoThumbnailUtil.
     */
    private VideoThumbnailUtil mVideoThumbnailUtil;
    /**
     * The owning activity, kept so each audio player can be bound to it.
     */
    private Activity mActivity;

    public SubjectAnswerAdapter(Activity context) {
        super(context);
        mActivity = context;
    }

    public void bindVideoThumbnailUtil(VideoThumbnailUtil util) {
        mVideoThumbnailUtil = util;
    }

    @Override
    public void refreshData() {
        // Stops any playing audio after the data is reset, so the old row's player does not keep
        // playing under the new content.
        super.refreshData();
        stopLastAudioPlayer();
    }

    /**
     * A type 2 row returns its own position as the view type. Type 2 rows at different positions
     * therefore never share a holder. Every other type maps to -1. For example, a type 2 item at
     * position 5 gets view type 5.
     */
    @Override
    public int getItemViewType(int position) {
        SubjectAnswerBean bean = getItem(position);
        if (bean.type == 2) return position;
        return -1;
    }

    /**
     * The audio holder is bound by position, not by bean, because its player callback needs the
     * row index to compare against mPosition.
     */
    @Override
    public void doBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(getItem(position));
        } else if (holder instanceof ViewHolderAudio) {
            ((ViewHolderAudio) holder).setData(position);
        }
    }

    @Override
    public BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // Only -1 means a non-audio row. Every other value is a position from getItemViewType, and
        // it gets an audio holder. Both holders inflate the same layout.
        if (viewType == -1) {
            return new ViewHolder(parent, R.layout.item_subject_answer, viewType);
        } else {
            return new ViewHolderAudio(parent, R.layout.item_subject_answer, viewType);
        }
    }

    /**
     * Both stop calls run on the remembered player. The field is then cleared and mPosition reset
     * to -1, so the next player that reports is always treated as new. The method does nothing
     * when no player is remembered.
     */
    public void stopLastAudioPlayer() {
        if (null != mRecordAudioPlayerView) {
            mRecordAudioPlayerView.stopPlayAudio();
            mRecordAudioPlayerView.stopPlay();
            mRecordAudioPlayerView = null;
            mPosition = -1;
        }
    }

    private void notifyCurrentAudioPlayer(RecordAudioPlayerView audioPlayerView) {
        mRecordAudioPlayerView = audioPlayerView;
    }

    /**
     * The player of the row that last reported through its callback. It is null when none is
     * remembered.
     */
    private RecordAudioPlayerView mRecordAudioPlayerView;
    /**
     * The position of the row that owns mRecordAudioPlayerView, or -1 when there is none.
     */
    private int mPosition = -1;

    /**
     * Holder for type 2 rows. Its bean-based setData does nothing; binding happens in setData(int
     * position).
     */
    class ViewHolderAudio extends BaseViewHolder<SubjectAnswerBean> {
        private TextView tvQuestion;
        private TextView tvQuestionOrderNo;

        private RecyclerView recyclerImages;
        private TestImagesAdapter mTestImagesAdapter;
        private TextView tvName;
        private RecordAudioPlayerView recordAudioPlayerView;

        public ViewHolderAudio(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        public void setData(SubjectAnswerBean bean) {

        }

        @Override
        protected void initView() {
            tvQuestion = get(R.id.tv_question);
            tvQuestionOrderNo = get(R.id.tv_question_orderno);
            recyclerImages = get(R.id.recycler_view_images);
            tvName = get(R.id.tv_name);
            recordAudioPlayerView = get(R.id.view_answer_audio);
            mTestImagesAdapter = new TestImagesAdapter(getContext());
            recyclerImages.setAdapter(mTestImagesAdapter);
            // The picture grid has 4 columns, and vertical scrolling is disabled so the grid takes
            // its full height inside the outer list.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerImages.setLayoutManager(manager);
        }

        /**
         * Fills the question part the same way as ViewHolder. It then shows the first attachment
         * as audio, or hides the player when there are no attachments.
         */
        public void setData(int position) {
            SubjectAnswerBean data = getItem(position);
            // The player is bound to the activity on every bind, before any data is given to it.
            recordAudioPlayerView.bindActivity(mActivity);
            // Formats the order number with a trailing dot and space, so 3 becomes "3. ".
            tvQuestionOrderNo.setText(String.format(Locale.getDefault(), "%d. ", data.orderNo));
            HtmlUtil.format(data.content, getContext(), tvQuestion);
            if (null != data.pictUrlList && data.pictUrlList.size() > 0) {
                mTestImagesAdapter.refreshData();
                recyclerImages.setVisibility(View.VISIBLE);
                mTestImagesAdapter.setData(data.pictUrlList);
                mTestImagesAdapter.addOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(BaseViewHolder holder, int position) {
                        super.onClick(holder, position);
                        // The list is checked again at click time, and positions outside it are
                        // ignored. For example, with 3 URLs, a click at position 3 returns without
                        // starting anything.
                        if (null == data.pictUrlList || data.pictUrlList.isEmpty() || data.pictUrlList.size() <= position) {
                            return;
                        }
                        String url = data.pictUrlList.get(position);
                        Intent intent = new Intent(getContext(), CameraShootActivity.class);
                        // Opens the tapped question picture by passing a type flag and the URL as
                        // the path extra.
                        intent.putExtra("INTENT_TYPE_FLAG", 12);
                        intent.putExtra("INTENT_PATH_FLAG", url);
                        getContext().startActivity(intent);
                    }
                });
            } else {
                recyclerImages.setVisibility(View.GONE);
            }
            tvName.setText(data.fullName);
            if (data.type == 2) {
                if (null != data.attaUrlList && data.attaUrlList.size() > 0) {
                    recordAudioPlayerView.setVisibility(View.VISIBLE);
                    AudioAnswerBean bean = new AudioAnswerBean();
                    // Only the first attachment is used. Its attaId serves as the audio URL, and
                    // its time is copied along with it.
                    bean.url = data.attaUrlList.get(0).attaId;
                    bean.time = data.attaUrlList.get(0).time;
                    recordAudioPlayerView.setData(bean);
                    recordAudioPlayerView.setCallback(new RecordAudioPlayerView.Callback() {
                        @Override
                        public void callback(boolean startPlay) {
                            // The first report from a different row stops the player remembered
                            // before and remembers this one. Repeated reports from the same row
                            // only rewrite mPosition. For example, with mPosition 2, a report from
                            // row 6 stops row 2's player and sets mPosition to 6.
                            if (mPosition != position) {
                                stopLastAudioPlayer();
                                notifyCurrentAudioPlayer(recordAudioPlayerView);
                            }
                            mPosition = position;
                        }
                    });
                } else {
                    recordAudioPlayerView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Holder for answer types other than 2. It fills the question part, then shows at most one
     * answer section, chosen by type.
     */
    class ViewHolder extends BaseViewHolder<SubjectAnswerBean> {

        private TextView tvQuestion;
        private TextView tvQuestionOrderNo;

        private TextView tvAnswerTxt;
        private RecyclerView recyclerViewAnswerImages;
        private FrameLayout flVideoCover;
        private ImageView ivVideoCover;
        private RecyclerView recyclerImages;
        private AnswerImageShowAdapter mAnswerImageShowAdapter;
        private TestImagesAdapter mTestImagesAdapter;
        private TextView tvName;
        private RecordAudioPlayerView recordAudioPlayerView;

        public ViewHolder(ViewGroup parent, int layoutId, int viewType) {
            super(parent, layoutId, viewType);
        }

        @Override
        public void setData(SubjectAnswerBean bean) {
            tvQuestionOrderNo.setText(String.format(Locale.getDefault(), "%d. ", bean.orderNo));
            HtmlUtil.format(bean.content, getContext(), tvQuestion);
            if (null != bean.pictUrlList && bean.pictUrlList.size() > 0) {
                mTestImagesAdapter.refreshData();
                recyclerImages.setVisibility(View.VISIBLE);
                mTestImagesAdapter.setData(bean.pictUrlList);
                mTestImagesAdapter.addOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(BaseViewHolder holder, int position) {
                        super.onClick(holder, position);
                        if (null == bean.pictUrlList || bean.pictUrlList.isEmpty() || bean.pictUrlList.size() <= position) {
                            return;
                        }
                        String url = bean.pictUrlList.get(position);
                        Intent intent = new Intent(getContext(), CameraShootActivity.class);
                        intent.putExtra("INTENT_TYPE_FLAG", 12);
                        intent.putExtra("INTENT_PATH_FLAG", url);
                        getContext().startActivity(intent);
                    }
                });
            } else {
                recyclerImages.setVisibility(View.GONE);
            }
            tvName.setText(bean.fullName);
            // All answer sections are hidden first, so a recycled holder does not keep the section
            // of its previous item. Types other than 1, 3 and 4 end with every section hidden.
            tvAnswerTxt.setVisibility(View.GONE);
            recordAudioPlayerView.setVisibility(View.GONE);
            recyclerViewAnswerImages.setVisibility(View.GONE);
            flVideoCover.setVisibility(View.GONE);
            if (bean.type == 1) {
                tvAnswerTxt.setVisibility(View.VISIBLE);
                tvAnswerTxt.setText(bean.answerContent);
            } else if (bean.type == 3) {
                // When a type 3 answer has no attachments, the answer grid stays hidden from the
                // reset above.
                if (null != bean.attaUrlList && bean.attaUrlList.size() > 0) {
                    mAnswerImageShowAdapter.refreshData();
                    mAnswerImageShowAdapter.setData(bean.attaUrlList);
                    // The tapped answer picture is looked up in the answer adapter, and its attaId
                    // is opened as the path.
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
                    recyclerViewAnswerImages.setVisibility(View.VISIBLE);
                }
            } else if (bean.type == 4) {
                // Only the first attachment is used as the video. Its attaId is the URL.
                if (null != bean.attaUrlList && bean.attaUrlList.size() > 0) {
                    String videoUrl = bean.attaUrlList.get(0).attaId;
                    // Once the thumbnail callback fires, Glide loads the cover from the frame it
                    // passes in.
                    mVideoThumbnailUtil.setThumbImage(videoUrl, 2, new VideoThumbnailUtil.ThumbImageCallback() {
                        @Override
                        public void callback(Bitmap bm) {
                            if (null != ivVideoCover) {
                                Glide.with(getContext()).load(bm).into(ivVideoCover);
                            }
                        }
                    });
                    // 点击视频播放事件
                    flVideoCover.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null or empty URL shows a toast instead of opening the player.
                            if (TextUtils.isEmpty(videoUrl)) {
                                UIBindToast.instance(getContext()).showToast("无可播放视频！");
                                return;
                            }
                            Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                            intent.putExtra("INTENT_PATH_FLAG", videoUrl);
                            getContext().startActivity(intent);
                        }
                    }));
                } else {
                    // With no attachment, the cover and click handler are cleared, so a recycled
                    // holder neither shows nor plays the previous video. The frame is still made
                    // visible below.
                    ivVideoCover.setImageDrawable(null);
                    flVideoCover.setOnClickListener(null);
                }

                flVideoCover.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void initView() {
            tvQuestion = get(R.id.tv_question);
            tvQuestionOrderNo = get(R.id.tv_question_orderno);
            recyclerImages = get(R.id.recycler_view_images);
            tvName = get(R.id.tv_name);
            tvAnswerTxt = get(R.id.tv_answer_txt);
            recyclerViewAnswerImages = get(R.id.recycler_view_answer_images);
            flVideoCover = get(R.id.fl_answer_video);
            ivVideoCover = get(R.id.iv_video_cover);
            recordAudioPlayerView = get(R.id.view_answer_audio);
            mAnswerImageShowAdapter = new AnswerImageShowAdapter(getContext());
            recyclerViewAnswerImages.setAdapter(mAnswerImageShowAdapter);
            // The answer pictures use 3 columns and the question pictures 4. Both grids have
            // vertical scrolling disabled so they expand inside the list row.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerViewAnswerImages.setLayoutManager(manager);
            mTestImagesAdapter = new TestImagesAdapter(getContext());
            recyclerImages.setAdapter(mTestImagesAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerImages.setLayoutManager(gridLayoutManager);
        }
    }
}
