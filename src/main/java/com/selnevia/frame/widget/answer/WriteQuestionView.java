/*
 * Shows one written or fill-in question: its number, HTML-formatted text, an optional image grid,
 * and the submitted answer in one of four forms chosen by type (text, recorded audio, image grid
 * or video). setData drives everything and calls showAnswerByType, which hides all four answer
 * views before revealing the one for the type. The audio player, video cover and answer image
 * adapter are exposed through getters so the caller can wire playback and clicks. destroy stops
 * audio, but only while the audio player is visible.
 */
package com.selnevia.frame.widget.answer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnevia.frame.R;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.htmltxt.HtmlUtil;
import com.selnevia.frame.widget.answer.adapter.AnswerImageShowAdapter;
import com.selnevia.frame.widget.answer.adapter.TestImagesAdapter;
import com.selnevia.frame.widget.answer.bean.WriteQuestionBean;
import com.selnevia.frame.widget.audio.RecordAudioPlayerView;

import java.util.Locale;

/**
 * <pre>
 *      desc   : 问答题或填空题展示样式
 * </pre>
 */

public class WriteQuestionView extends FrameLayout {

    /**
     * Any type outside 1 to 4, this value included, leaves all four answer views hidden.
     */
    public final static int TYPE_NONE = -1;

    // 题目
    private TextView tvQuestionOrderNo;
    private TextView tvQuestion;
    private RecyclerView recyclerImages;

    // 答案
    private TextView tvAnswerTxt;// 文字回答
    private RecordAudioPlayerView vAnswerAudio;// 语音回答
    private FrameLayout flAnswerVideo;// 视频回答
    private RecyclerView recyclerView;// 图片回答

    // 图片列表
    private TestImagesAdapter mTestImagesAdapter;
    /**
     * Stays null until a type-3 question with at least one image is shown; each such question
     * replaces it with a new adapter.
     */
    private AnswerImageShowAdapter mAnswerImageShowAdapter;
    private ImageView ivVideoCover;

    public WriteQuestionView(@NonNull Context context) {
        super(context);
        initView();
    }

    public WriteQuestionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WriteQuestionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_write_question, null);
        addView(rootView);

        bindViews(rootView);

        initTestImagesRecyclerView();
    }

    private void bindViews(View rootView) {
        // 题目+图片
        tvQuestionOrderNo = rootView.findViewById(R.id.tv_question_orderno);
        tvQuestion = rootView.findViewById(R.id.tv_question);
        recyclerImages = rootView.findViewById(R.id.recycler_view_images);

        // 答案
        tvAnswerTxt = rootView.findViewById(R.id.tv_answer_txt);
        vAnswerAudio = rootView.findViewById(R.id.view_answer_audio);
        flAnswerVideo = rootView.findViewById(R.id.fl_answer_video);
        ivVideoCover = rootView.findViewById(R.id.iv_video_player);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    private void initTestImagesRecyclerView() {
        // A four-column grid for the question's own attachments, with no vertical scrolling of its
        // own.
        recyclerImages.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTestImagesAdapter = new TestImagesAdapter(getContext());
        recyclerImages.setAdapter(mTestImagesAdapter);
        recyclerImages.setVisibility(GONE);
    }

    public void showAnswerByType(WriteQuestionBean question) {
        // 必须先重置。
        LogUtil.logLimit("type-" + question.type);
        // Without this reset, a reused view would keep the previous question's answer view visible
        // next to the new one.
        vAnswerAudio.setVisibility(GONE);
        flAnswerVideo.setVisibility(GONE);
        recyclerView.setVisibility(GONE);
        tvAnswerTxt.setVisibility(GONE);

        if (question.type == 1) {// 文字回答
            tvAnswerTxt.setVisibility(VISIBLE);
        } else if (question.type == 2) {// 语音回答
            vAnswerAudio.setVisibility(VISIBLE);
        } else if (question.type == 3) {
            // 图片回答
            if (question.imgUrlList.isEmpty()) {
                return;
            }
            recyclerView.setVisibility(VISIBLE);
            // The answer images use a three-column, non-scrolling grid, separate from the
            // four-column question grid.
            mAnswerImageShowAdapter = new AnswerImageShowAdapter(getContext());
            recyclerView.setAdapter(mAnswerImageShowAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mAnswerImageShowAdapter.setData(question.imgUrlList);
        } else if (question.type == 4) {
            // Only the container is shown; loading the cover and starting playback are left to the
            // caller through getVideoCover.
            flAnswerVideo.setVisibility(VISIBLE);
        }
    }

    public void setData(WriteQuestionBean question) {
        // 题目
        tvQuestionOrderNo.setText(String.format(Locale.getDefault(), "%d. ", question.orderNo));
        // HtmlUtil renders the HTML question straight into tvQuestion.
        HtmlUtil.format(question.question, getContext(), tvQuestion);

        // 类型
        showAnswerByType(question);

        // 文字回答
        tvAnswerTxt.setText(question.txtAnswer);

        // 展示图片
        LogUtil.logLimit("[WriteQuestionBean] " + (question.attachUrlList != null) + ", "
                + (question.attachUrlList != null && question.attachUrlList.size() > 0));
        // The question image grid is shown only when the list has items; a null or empty list
        // hides it.
        if (question.attachUrlList != null && question.attachUrlList.size() > 0) {
            // Items are set before the grid is made visible, so it never appears with stale
            // images.
            mTestImagesAdapter.setData(question.attachUrlList);
            recyclerImages.setVisibility(VISIBLE);
        } else {
            recyclerImages.setVisibility(GONE);
        }
    }

    /**
     * 停止正在播放的语音
     */
    public void destroy() {
        // Visibility stands in for "this question was a voice answer"; for other types the player
        // is left untouched.
        if (vAnswerAudio.getVisibility() == View.VISIBLE) {
            vAnswerAudio.stopPlayAudio();
            vAnswerAudio.stopPlay();
        }
    }

    /**
     * The caller is expected to bind audio data and playback to this player itself.
     */
    public RecordAudioPlayerView getRecordAudioPlayerView() {
        return vAnswerAudio;
    }

    public ImageView getVideoCover() {
        return ivVideoCover;
    }

    public AnswerImageShowAdapter getAnswerImageShowAdapter() {
        return mAnswerImageShowAdapter;
    }
}
