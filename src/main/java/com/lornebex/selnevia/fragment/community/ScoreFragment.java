/*
 * Shows one member's answer to a subjective question and lets a reviewer grade it. setData
 * supplies the member first, because inCreate, the retry hook and the submit path all read its
 * subAnswerId and userId. inCreate shows a loading state and asks the presenter for the question
 * and answer, which come back through loadData. That method draws the question, its pictures and
 * the answer by type, then shows either the recorded score or a 5-to-0 score picker, depending on
 * the member's status. A picked score and the excellent and star toggles live in fields until the
 * submit button sends them. Any other BaseResponse reaching loadData is taken as a completed
 * submit.
 */
package com.lornebex.selnevia.fragment.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.miratia.media.video.ui.CameraShootActivity;
import com.selnevia.frame.data.demo.CommunityScoreMember;
import com.selnevia.frame.data.net.request.RequestCommunitySetScore;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseSubjectQuestionAnswer;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.eventbus.EventBusManger;
import com.selnevia.frame.util.htmltxt.HtmlUtil;
import com.selnevia.frame.util.image.VideoThumbnailUtil;
import com.selnevia.frame.widget.answer.adapter.AnswerImageShowAdapter;
import com.selnevia.frame.widget.answer.adapter.TestImagesAdapter;
import com.selnevia.frame.widget.audio.AudioAnswerBean;
import com.selnevia.frame.widget.audio.RecordAudioPlayerView;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.common.VideoPlayerActivity;
import com.lornebex.selnevia.activity.community.ScoreActivity;
import com.lornebex.selnevia.presenter.community.CommunityScorePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScoreFragment extends BaseFragment {
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.recycler_view_images)
    RecyclerView recyclerViewImages;
    @BindView(R.id.recycler_view_answer_images)
    RecyclerView recyclerViewAnswerImages;
    @BindView(R.id.tv_answer_txt)
    TextView tvAnswerTxt;
    @BindView(R.id.view_answer_audio)
    RecordAudioPlayerView recordAudioPlayerView;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_no_score)
    LinearLayout llNoScore;
    @BindView(R.id.ll_star_flag_tip)
    LinearLayout llStarFlagTip;
    @BindView(R.id.ll_had_score)
    LinearLayout llHadScore;
    @BindView(R.id.tv_score_0)
    TextView tvScore_0;
    @BindView(R.id.tv_score_1)
    TextView tvScore_1;
    @BindView(R.id.tv_score_2)
    TextView tvScore_2;
    @BindView(R.id.tv_score_3)
    TextView tvScore_3;
    @BindView(R.id.tv_score_4)
    TextView tvScore_4;
    @BindView(R.id.tv_score_5)
    TextView tvScore_5;
    @BindView(R.id.ll_score)
    LinearLayout llScore;
    @BindView(R.id.fl_answer_video)
    FrameLayout flAnswerVideo;
    @BindView(R.id.iv_answer_video_cover)
    ImageView ivAnswerVideoCover;
    @BindView(R.id.iv_check_box_excellent)
    ImageView ivCheckBoxExcellent;
    @BindView(R.id.tv_excellent_flag)
    TextView tvExcellentFlag;
    @BindView(R.id.iv_check_box_star_flag)
    ImageView ivCheckBoxStarBox;
    @BindView(R.id.tv_star_status_tip)
    TextView tvStarStatusTip;
    @BindView(R.id.tv_star_flag_not_pass_tip)
    TextView tvStarFlagNotPassTip;

    /**
     * Created in bindPresenter. It does the fetch, the score save and the toasts for this screen.
     */
    private CommunityScorePresenter mCommunityScorePresenter;
    /**
     * Member being graded, set through setData. loadData reads its status and star and rewrites
     * them after a submit.
     */
    private CommunityScoreMember mCommunityScoreMember;
    private AnswerImageShowAdapter mAnswerImageShowAdapter;
    private TestImagesAdapter mTestImagesAdapter;
    private VideoThumbnailUtil mVideoThumbnailUtil;
    /**
     * Chosen score. -1 means nothing picked yet, and checkSubmitValue then refuses to send.
     */
    private int mScore;
    /**
     * Picking this score ticks the excellent box automatically in checkScoreButton.
     */
    private final int Max_Score = 5;
    /**
     * Score for each picker slot, highest first. Slot i in tvScoreList shows and submits
     * scores[i], so slot 0 means 5 and slot 5 means 0.
     */
    private int[] scores = {5, 4, 3, 2, 1, 0};
    /**
     * Picker buttons in the same order as scores. It is rebuilt on each pending-answer load.
     */
    private List<TextView> tvScoreList = new ArrayList<>();
    private boolean isExcellent;
    private boolean isStarFlag;

    /**
     * Must be called before the fragment starts loading; otherwise the member is null when its ids
     * are read.
     */
    public void setData(CommunityScoreMember communityScoreStudentList) {
        this.mCommunityScoreMember = communityScoreStudentList;
    }

    @Override
    public void inCreate() {
        // Shows the loading layout first; loadData switches to the data layout once the response
        // arrives.
        stateLayout.showLoadingLayout();
        mCommunityScorePresenter.getTeachUserSubjectiveQuestion(mCommunityScoreMember.subAnswerId, mCommunityScoreMember.userId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null check because onPause can run when no view is bound to this field.
        if (recordAudioPlayerView != null) {
            recordAudioPlayerView.stopPlayAudio();
            recordAudioPlayerView.stopPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the thumbnail work that loadData starts for video answers. The field is null if
        // initView never ran.
        if (mVideoThumbnailUtil != null) {
            mVideoThumbnailUtil.releaseThumbnailTask();
        }
    }

    @Override
    public <T> void loadData(T data) {
        // Question response: renders everything and picks the graded or ungraded layout.
        if (data instanceof ResponseSubjectQuestionAnswer) {
            ResponseSubjectQuestionAnswer response = (ResponseSubjectQuestionAnswer) data;
            HtmlUtil.format(response.data.content, getAct(), tvQuestion);
            // Question pictures appear in a grid only when the list is non-empty; otherwise the
            // grid is hidden.
            if (response.data.pictUrlList != null && response.data.pictUrlList.size() > 0) {
                mTestImagesAdapter.refreshData();
                recyclerViewImages.setVisibility(View.VISIBLE);
                mTestImagesAdapter.setData(response.data.pictUrlList);
                mTestImagesAdapter.addOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(BaseViewHolder holder, int position) {
                        super.onClick(holder, position);
                        // Bounds check so a tap whose position lies past the current list opens
                        // nothing.
                        if (response.data.pictUrlList != null && !response.data.pictUrlList.isEmpty() && response.data.pictUrlList.size() > position) {
                            String s = response.data.pictUrlList.get(position);
                            Intent intent = new Intent(getAct(), CameraShootActivity.class);
                            intent.putExtra("INTENT_TYPE_FLAG", 12);
                            intent.putExtra("INTENT_PATH_FLAG", s);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                recyclerViewImages.setVisibility(View.GONE);
            }
            // All four answer views are hidden first, then only the one matching type is shown. A
            // type with no attachments, or an unknown type, leaves them all hidden, except type 4,
            // whose frame is shown regardless.
            tvAnswerTxt.setVisibility(View.GONE);
            flAnswerVideo.setVisibility(View.GONE);
            recordAudioPlayerView.setVisibility(View.GONE);
            recyclerViewAnswerImages.setVisibility(View.GONE);
            if (response.data.type == 1) {
                // Type 1 answers are plain text, shown as given.
                tvAnswerTxt.setVisibility(View.VISIBLE);
                tvAnswerTxt.setText(response.data.answerContent);
            } else if (response.data.type == 2) {
                if (response.data.attaUrlList != null && response.data.attaUrlList.size() > 0) {
                    // Only the first attachment is used, with its attaId as the audio url and its
                    // time as the length.
                    AudioAnswerBean audioAnswerBean = new AudioAnswerBean();
                    //语音
                    audioAnswerBean.url = (response.data.attaUrlList.get(0).attaId);
                    audioAnswerBean.time = (response.data.attaUrlList.get(0).time);
                    recordAudioPlayerView.setData(audioAnswerBean);
                    recordAudioPlayerView.setVisibility(View.VISIBLE);
                }
            } else if (response.data.type == 3) {
                //图片
                if (response.data.attaUrlList != null && response.data.attaUrlList.size() > 0) {
                    // The grid shows every attachment. A tap opens the attachment at the tapped
                    // position by its attaId.
                    mAnswerImageShowAdapter.refreshData();
                    mAnswerImageShowAdapter.setData(response.data.attaUrlList);
                    mAnswerImageShowAdapter.addOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(BaseViewHolder holder, int position) {
                            super.onClick(holder, position);
                            Intent intent = new Intent(getAct(), CameraShootActivity.class);
                            intent.putExtra("INTENT_TYPE_FLAG", 12);
                            intent.putExtra("INTENT_PATH_FLAG", mAnswerImageShowAdapter.getItem(position).attaId);
                            startActivity(intent);
                        }
                    });
                    recyclerViewAnswerImages.setVisibility(View.VISIBLE);
                }
            } else if (response.data.type == 4) {
                //视频
                if (response.data.attaUrlList != null && response.data.attaUrlList.size() > 0) {
                    // Only the first attachment is used. It is kept in a local so the thumbnail
                    // and click callbacks below can capture it.
                    String videoUrl = response.data.attaUrlList.get(0).attaId;
                    mVideoThumbnailUtil.setThumbImage(videoUrl, 2, new VideoThumbnailUtil.ThumbImageCallback() {
                        @Override
                        public void callback(Bitmap bitmap) {
                            // The bitmap may arrive after the bound view is gone, so the cover is
                            // only set while the field is non-null.
                            if (ivAnswerVideoCover != null) {
                                ivAnswerVideoCover.setImageBitmap(bitmap);
                            }
                        }
                    });
                    flAnswerVideo.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.logLimit("videoUrl-" + videoUrl);
                            // An empty url only shows a toast and does not open the player.
                            if (TextUtils.isEmpty(videoUrl)) {
                                mCommunityScorePresenter.showToast("无可播放视频！");
                                return;
                            }
                            Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                            intent.putExtra("INTENT_PATH_FLAG", videoUrl);
                            startActivity(intent);
                        }
                    }));
                }
                flAnswerVideo.setVisibility(View.VISIBLE);
            }
            //得分: 0待点评,1已点评
            llHadScore.setVisibility(View.GONE);
            // The graded and ungraded blocks and the reason line start hidden. The status check
            // below shows at most one block: 1 gives the graded view, 0 the picker, and any other
            // value neither.
            llNoScore.setVisibility(View.GONE);
            tvStarFlagNotPassTip.setVisibility(View.GONE);
            if (mCommunityScoreMember.status == 1) {
                llHadScore.setVisibility(View.VISIBLE);
                // Formats with the default locale, so a score of 4 gives the label text with "4"
                // in it. The star state shown below comes from the member passed in, while the
                // excellent flag comes from the response.
                tvScore.setText(String.format(Locale.getDefault(), "得分：%d分", response.data.score));

                //评为星标:0，未评为，1,申请星标，2,星标答案,3申请未通过;
                if (mCommunityScoreMember.star == 1) { //申请了星标
                    llStarFlagTip.setVisibility(View.VISIBLE);
                    tvStarStatusTip.setText("已申请星标答案");
                } else if (mCommunityScoreMember.star == 3) { //未通过
                    llStarFlagTip.setVisibility(View.VISIBLE);
                    tvStarStatusTip.setText("未评为星标答案");
                    // The reason line appears only for a failed star request that carries a
                    // non-empty reason.
                    if (!TextUtils.isEmpty(response.data.reasons)) {
                        tvStarFlagNotPassTip.setText(response.data.reasons);
                        tvStarFlagNotPassTip.setVisibility(View.VISIBLE);
                    }
                } else if (mCommunityScoreMember.star == 2) {//已通过
                    llStarFlagTip.setVisibility(View.VISIBLE);
                    tvStarStatusTip.setText("已评为星标答案");
                } else if (mCommunityScoreMember.star == 0) {
                    llStarFlagTip.setVisibility(View.GONE);
                }

                //优秀题,0 不是,1是
                if (response.data.excellence == 1) {
                    // The excellent marker is shown only when the response's excellence value is
                    // 1.
                    tvExcellentFlag.setVisibility(View.VISIBLE);
                } else {
                    tvExcellentFlag.setVisibility(View.GONE);
                }
            } else if (mCommunityScoreMember.status == 0) {
                llNoScore.setVisibility(View.VISIBLE);
                // Each ungraded load resets the picker: no score chosen and both toggles off. A
                // stale choice from an earlier load therefore can't be submitted.
                mScore = -1;
                notifyStarFlagCheckBox(false);
                notifyExcellentCheckBox(false);
                // Built from highest to lowest to match scores, so tvScore_5 sits at index 0 and
                // maps to 5.
                tvScoreList = new ArrayList<>();
                tvScoreList.add(tvScore_5);
                tvScoreList.add(tvScore_4);
                tvScoreList.add(tvScore_3);
                tvScoreList.add(tvScore_2);
                tvScoreList.add(tvScore_1);
                tvScoreList.add(tvScore_0);
                // Guards the index pairing between the buttons and scores; a mismatch would send
                // the wrong score.
                if (tvScoreList.size() != scores.length) {
                    throw new ArrayIndexOutOfBoundsException("the button number must equals the value args length");
                }
                for (int i = 0; i < tvScoreList.size(); i++) {
                    // A final copy of i so each listener reports its own slot. For example, i = 2
                    // is tvScore_3, which shows "3" and calls checkScoreButton(2).
                    final int index = i;
                    tvScoreList.get(i).setText("" + scores[i]);
                    tvScoreList.get(i).setBackgroundResource(R.drawable.bg_round_blue_line_25);
                    tvScoreList.get(i).setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
                    tvScoreList.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkScoreButton(index);
                        }
                    });
                }
            }
            // Reached for both the graded and ungraded layouts, ending the loading state.
            stateLayout.showDataLayout();
        } else if (data instanceof BaseResponse) {
            // Submit succeeded. The answer is fetched again, and the member is marked as graded,
            // with star set to 1 if a star was requested and 0 otherwise, to match what was sent.
            // The host activity is cast to ScoreActivity, so this fragment must be hosted there.
            mCommunityScorePresenter.getTeachUserSubjectiveQuestion(mCommunityScoreMember.subAnswerId, mCommunityScoreMember.userId);
            mCommunityScoreMember.star = isStarFlag ? 1 : 0;
            mCommunityScoreMember.status = 1;
            ((ScoreActivity) getAct()).notifyData(mCommunityScoreMember);
            EventBusManger.completeCommunityScoreRemarks();
        }
    }

    @Override
    public void initView() {
        //stateLayout
        bindStateLayout(stateLayout);
        // Retry repeats the same fetch with the member's ids.
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                mCommunityScorePresenter.getTeachUserSubjectiveQuestion(mCommunityScoreMember.subAnswerId, mCommunityScoreMember.userId);
            }
        });
        //有图答案列表
        mAnswerImageShowAdapter = new AnswerImageShowAdapter(getContext());
        recyclerViewAnswerImages.setAdapter(mAnswerImageShowAdapter);
        // Three-column grid for answer images. canScrollVertically is false, so the grid never
        // scrolls vertically on its own.
        recyclerViewAnswerImages.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //有图题目列表
        mTestImagesAdapter = new TestImagesAdapter(getContext());
        recyclerViewImages.setAdapter(mTestImagesAdapter);
        // Four-column grid for question images, with its own vertical scrolling turned off the
        // same way.
        recyclerViewImages.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Created here so loadData can request video covers and onDestroy can release them.
        mVideoThumbnailUtil = new VideoThumbnailUtil();
        //优秀
        get(R.id.ll_excellent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the current flag.
                notifyExcellentCheckBox(!isExcellent);
            }
        });
        //星标
        get(R.id.ll_star_flag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the star request flag; the value is sent as star 1 or 0 on
                // submit.
                notifyStarFlagCheckBox(!isStarFlag);
            }
        });
        //提交
        bindClick(R.id.tv_submit);
    }

    //优秀
    private void notifyExcellentCheckBox(boolean isExcellent) {
        // The flag is kept in a field for submit. The check image shows it through its enabled
        // state.
        this.isExcellent = isExcellent;
        ivCheckBoxExcellent.setEnabled(isExcellent);
    }

    //星标答案
    private void notifyStarFlagCheckBox(boolean isStarFlag) {
        // Same pattern as the excellent toggle: the field feeds the request and the image's
        // enabled state shows it.
        this.isStarFlag = isStarFlag;
        ivCheckBoxStarBox.setEnabled(isStarFlag);
    }

    /**
     * Fills the tapped slot and outlines all the others, and records scores[position]. For
     * example, position 0 sets mScore to 5, which also ticks excellent. Picking a lower score
     * afterwards leaves that tick on.
     */
    private void checkScoreButton(int position) {
        for (int i = 0; i < tvScoreList.size(); i++) {
            if (position == i) {
                tvScoreList.get(position).setBackgroundResource(R.drawable.bg_round_blue_25);
                tvScoreList.get(position).setTextColor(Color.WHITE);
                mScore = scores[position];
                if (mScore == Max_Score) {
                    notifyExcellentCheckBox(true);
                }
            } else {
                tvScoreList.get(i).setBackgroundResource(R.drawable.bg_round_blue_line_25);
                tvScoreList.get(i).setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
            }
        }
    }

    private boolean checkSubmitValue() {
        // -1 is the reset value from loadData, so a pending answer can't be sent until a score
        // button has been tapped.
        if (mScore == -1) {
            mCommunityScorePresenter.showToast("请评分");
            return false;
        }
        return true;
    }

    @Override
    public void bindPresenter() {
        // Registered through addPresenters, and used by inCreate, retry and submit.
        mCommunityScorePresenter = new CommunityScorePresenter(this);
        addPresenters(mCommunityScorePresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_submit:
                // Only a valid score gets through. The request carries the two toggles as 1 or 0,
                // the score, and the member's ids, and success returns through loadData as a
                // BaseResponse.
                if (checkSubmitValue()) {
                    RequestCommunitySetScore requestCommunitySetScore = new RequestCommunitySetScore();
                    //是否是优秀题
                    requestCommunitySetScore.excellence = isExcellent ? 1 : 0;
                    //是否申请星标答案
                    requestCommunitySetScore.star = isStarFlag ? 1 : 0;
                    //分数
                    requestCommunitySetScore.score = mScore;
                    requestCommunitySetScore.subAnswerId = mCommunityScoreMember.subAnswerId;
                    requestCommunitySetScore.userId = mCommunityScoreMember.userId;
                    mCommunityScorePresenter.saveUserSubjectiveQuestionScore(requestCommunitySetScore);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getRootViewID() {
        // Layout inflated for this fragment.
        return R.layout.fragment_score;
    }
}
