/*
 * Shows a read-only replay of one user's answers for a course resource: a list of choice questions
 * followed by an optional subjective answer. inCreate reads the ids from the intent and asks the
 * presenter for the review. loadData then fills the choice adapter and sets up the write-question
 * view according to the answer's type code. Retrying from the state layout repeats the same
 * request. initData dereferences tvQuestion and the presenter, so views and the presenter must
 * both exist before inCreate runs.
 */
package com.lornebex.selnevia.activity.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.miratia.media.video.ui.CameraShootActivity;
import com.selnevia.frame.data.net.response.ResponseAnswerReview;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.image.VideoThumbnailUtil;
import com.selnevia.frame.widget.answer.WriteQuestionView;
import com.selnevia.frame.widget.answer.bean.WriteQuestionBean;
import com.selnevia.frame.widget.audio.AudioAnswerBean;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.common.VideoPlayerActivity;
import com.lornebex.selnevia.adapter.ChoiceQusReviewAdapter;
import com.lornebex.selnevia.presenter.community.AnswerReviewPresenter;

public class AnswerReviewActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_write_question)
    WriteQuestionView writeQuestionView;


    private AnswerReviewPresenter mAnswerReviewPresenter;
    private ChoiceQusReviewAdapter mChoiceQusReviewAdapter;

    private String mCommunityId;
    private String mBookId;
    private String mResourceId;
    private String mCourseName;
    private VideoThumbnailUtil mVideoThumbnailUtil;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        mCommunityId = getIntentData("COMMUNITY_ID", "");
        mBookId = getIntentData("BOOK_ID", "");
        // Each extra falls back to its default when missing, and the key must match the one the
        // launching screen writes.
        mResourceId = getIntentData("RECOURSE_ID", "");
        mCourseName = getIntentData("COURSE_NAME", "");
        // Created before the first request so a video answer can ask it for a thumbnail; it is
        // released in onDestroy.
        this.mVideoThumbnailUtil = new VideoThumbnailUtil();
        initData();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only at teardown, so the write-question view's destroy is
        // called each time the screen leaves the foreground.
        this.writeQuestionView.destroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers a destroy that happens before inCreate has created the thumbnail
        // helper.
        if (mVideoThumbnailUtil != null) {
            this.mVideoThumbnailUtil.releaseThumbnailTask();
        }
    }

    @Override
    public <T> void loadData(T data) {
        // Results of any other type are ignored and leave the state layout unchanged.
        if (data instanceof ResponseAnswerReview) {
            ResponseAnswerReview response = (ResponseAnswerReview) data;
            // qNo numbers the subjective question after the choice questions: with three choice
            // questions its orderNo becomes 4, and with no choice list it becomes 1.
            int qNo = 0;
            if (response.data.userAnsQuestionEvent != null) {
                mChoiceQusReviewAdapter.setData(response.data.userAnsQuestionEvent.questionList);
                qNo = response.data.userAnsQuestionEvent.questionList.size();
            }
            if (response.data.userAnsSubjectiveQuestionEvent != null) {

                final WriteQuestionBean bean = new WriteQuestionBean();
                bean.orderNo = ++qNo;
                bean.question = response.data.userAnsSubjectiveQuestionEvent.content;
                bean.txtAnswer = response.data.userAnsSubjectiveQuestionEvent.userAnsContent;
                bean.attachUrlList = response.data.userAnsSubjectiveQuestionEvent.attaUrlList;

                // Type 3 fills imgUrlList from attaIdList, type 2 uses only the first attachment
                // as audio, and type 4 uses only the first attachment as video. Any other code is
                // passed through as it is.
                if (response.data.userAnsSubjectiveQuestionEvent.type == 3) {
                    bean.imgUrlList = response.data.userAnsSubjectiveQuestionEvent.attaIdList;
                    bean.type = response.data.userAnsSubjectiveQuestionEvent.type;
                    this.writeQuestionView.setData(bean);
                    // Tapping an image opens CameraShootActivity with flag 12 and that item's
                    // attaId. The attaId is looked up at tap time from the adapter's current item.
                    this.writeQuestionView.getAnswerImageShowAdapter().addOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(BaseViewHolder holder, int position) {
                            super.onClick(holder, position);
                            Intent intent = new Intent(getAct(), CameraShootActivity.class);
                            intent.putExtra("INTENT_TYPE_FLAG", 12);
                            intent.putExtra("INTENT_PATH_FLAG", writeQuestionView.getAnswerImageShowAdapter().getItem(position).attaId);
                            getAct().startActivity(intent);
                        }
                    });
                    this.writeQuestionView.setVisibility(View.VISIBLE);
                } else if (response.data.userAnsSubjectiveQuestionEvent.type == 2) {
                    // An empty attachment list sets type to -1 instead of the server's code, so
                    // the view gets a marker rather than an audio type without a recording.
                    if (!response.data.userAnsSubjectiveQuestionEvent.attaIdList.isEmpty()) {
                        bean.audioUrl = response.data.userAnsSubjectiveQuestionEvent.attaIdList.get(0).attaId;
                        AudioAnswerBean audioAnswerBean = new AudioAnswerBean();
                        audioAnswerBean.url = bean.audioUrl;
                        audioAnswerBean.time = response.data.userAnsSubjectiveQuestionEvent.attaIdList.get(0).time;
                        LogUtil.logLimit(response.data.userAnsSubjectiveQuestionEvent.attaIdList.get(0).toString());
                        // The audio player gets its url and duration before setData runs on the
                        // bean.
                        this.writeQuestionView.getRecordAudioPlayerView().setData(audioAnswerBean);
                        bean.type = response.data.userAnsSubjectiveQuestionEvent.type;
                    } else {
                        bean.type = -1;
                    }
                    this.writeQuestionView.setData(bean);
                    this.writeQuestionView.setVisibility(View.VISIBLE);
                } else if (response.data.userAnsSubjectiveQuestionEvent.type == 4) {
                    if (!response.data.userAnsSubjectiveQuestionEvent.attaIdList.isEmpty()) {
                        bean.videoUrl = response.data.userAnsSubjectiveQuestionEvent.attaIdList.get(0).attaId;
                        LogUtil.logLimit(response.data.userAnsSubjectiveQuestionEvent.attaIdList.get(0).toString());
                        // The thumbnail arrives through the callback, and Glide loads the bitmap
                        // into the cover view. The second argument, 2, is passed through as it
                        // stands.
                        this.mVideoThumbnailUtil.setThumbImage(bean.videoUrl, 2, new VideoThumbnailUtil.ThumbImageCallback() {
                            @Override
                            public void callback(Bitmap bitmap) {
                                Glide.with(getAct()).load(bitmap).into(writeQuestionView.getVideoCover());
                            }
                        });
                        // The click handler reads bean.videoUrl, which is why bean is final. The
                        // listener is wrapped in OnSingleClickListener with a 2000 ms argument.
                        writeQuestionView.getVideoCover().setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getAct(), VideoPlayerActivity.class);
                                intent.putExtra("INTENT_PATH_FLAG", bean.videoUrl);
                                startActivity(intent);
                            }
                        }, 2000L));
                        bean.type = response.data.userAnsSubjectiveQuestionEvent.type;
                    } else {
                        bean.type = -1;
                    }
                    this.writeQuestionView.setData(bean);
                    this.writeQuestionView.setVisibility(View.VISIBLE);
                } else {
                    bean.type = response.data.userAnsSubjectiveQuestionEvent.type;
                    this.writeQuestionView.setData(bean);
                    this.writeQuestionView.setVisibility(View.VISIBLE);
                }
            } else {
                // With no subjective event, the write-question view is hidden and only the choice
                // list shows.
                this.writeQuestionView.setVisibility(View.GONE);
            }
            // The data layout is shown even when both lists are empty.
            stateLayout.showDataLayout();
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        tvTitle.setText("题目回放");
        stateLayout.enableTransparentLoadingView(false);
        bindStateLayout(stateLayout);
        // Retry calls initData again, which resets the title text and re-requests the review.
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                initData();
            }
        });

        mChoiceQusReviewAdapter = new ChoiceQusReviewAdapter(getAct());
        recyclerView.setAdapter(mChoiceQusReviewAdapter);
        // canScrollVertically returns false, so the RecyclerView never scrolls vertically by
        // itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Routes the title back icon to onClick, where it finishes the activity.
        bindClick(R.id.iv_title_back);
    }

    private void initData() {
        tvQuestion.setText(mCourseName);
        // loadData handles the ResponseAnswerReview results for this screen.
        mAnswerReviewPresenter.getAnswerReviewList(mBookId, mCommunityId, mResourceId);
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_answer_review;
    }

    @Override
    public void bindPresenter() {
        mAnswerReviewPresenter = new AnswerReviewPresenter(this);
        // Registers the presenter with the base activity.
        addPresenters(mAnswerReviewPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }


}
