/*
 * Runs a timed question challenge for one community course. It asks the presenter for the question
 * set, steps through the choice questions one page at a time, and ends on one subject page that
 * takes a text, audio, image or video answer. The submit button drives paging through indexPage,
 * which setData maps to either a new choice fragment or the subject fragment. The presenter calls
 * back into loadData twice: first with the questions, later with the save result, which opens the
 * completion dialog. Leaving early goes through a confirm dialog, and the back button is detached
 * during the final submit and restored on success, failure or error.
 */
package com.lornebex.selnevia.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.miratia.media.video.bean.VideoRecorderItem;
import com.selnevia.frame.data.bean.AnswerBean;
import com.selnevia.frame.data.bean.CommunityCourseBean;
import com.selnevia.frame.data.bean.QuestionBean;
import com.selnevia.frame.data.bean.QuestionWriteBean;
import com.selnevia.frame.data.bean.QuestionWritesBean;
import com.selnevia.frame.data.db.DBAudioRecord;
import com.selnevia.frame.data.net.request.RequestSaveCommunityAnswers;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseCommunityQuestions;
import com.selnevia.frame.mvp.view.PermissionActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.eventbus.EventBusManger;
import com.selnevia.frame.util.permission.OnCheckPermissionCallback;
import com.selnevia.frame.util.permission.OnCheckPermissionListener;
import com.selnevia.frame.widget.dialog.CommonDialog;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.fragment.community.QuChallengeChoiceFragment;
import com.lornebex.selnevia.fragment.community.QuChallengeSubjectFragment;
import com.lornebex.selnevia.presenter.community.QuestionChallengePresenter;

import java.util.List;
import java.util.Locale;

/**
 * 惟明闯关
 */
public class QuestionChallengeActivity extends PermissionActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Question set from the first response. setData reads its choice list and subject event list,
     * and the submit click reads its question type.
     */
    private ResponseCommunityQuestions mData;

    private QuestionChallengePresenter mQuestionChallengePresenter;

    /**
     * 1-based number of the page shown. It starts at 0 and is set to 1 in inCreate and again when
     * the questions arrive. Pages up to objectQuTotalNum are choice questions, and the page after
     * them is the subject page.
     */
    private int indexPage = 0;
    /**
     * Page count used in the button label and as the last page. It is 7 only until the response
     * replaces it with total().
     */
    private int totalNum = 7;
    /**
     * Number of choice pages, from objectQuNumber(). setData switches to the subject page once
     * indexPage passes it.
     */
    private int objectQuTotalNum;

    private CommonDialog mSureDialog;
    private CommonDialog mCompleteDialog;

    /**
     * Fragment last shown; switchFragment hides it before showing the next one.
     */
    private Fragment mCurrentFragment;
    /**
     * Latest choice and subject fragments; the submit click and onActivityResult call into these.
     */
    private QuChallengeChoiceFragment mQuChallengeChoiceFragment;
    private QuChallengeSubjectFragment mQuChallengeSubjectFragment;
    private long answerUseTimer;

    private CommunityCourseBean mCommunityCourseBean;
    private String mCommunityId;
    private int mCommunityType;

    @Override
    public int getRootViewID() {
        return R.layout.activity_question_challenge;
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorTheme));
        StatusBarTool.setStatusBarMode(getAct(), false);

        tvTitle.setText("惟明闯关");
        bindStateLayout(stateLayout);

        bindClick(R.id.iv_title_back, R.id.tv_submit);
    }

    @Override
    public void bindPresenter() {
        mQuestionChallengePresenter = new QuestionChallengePresenter(this);
        addPresenters(mQuestionChallengePresenter);
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        indexPage++;
        // The intent must carry COMMUNITY_COURSE as a serializable extra. Its bookId and
        // resourceContentsId go into the requests, and its name goes into the completion dialog.
        mCommunityCourseBean = (CommunityCourseBean) getIntent().getExtras().getSerializable("COMMUNITY_COURSE");
        mCommunityId = getIntentData("COMMUNITY_ID", "");
        mCommunityType = getIntentData("COMMUNITY_TYPE", -1);

        mQuestionChallengePresenter.getCommunityQuestions(mCommunityCourseBean.bookId, mCommunityCourseBean.resourceContentsId, mCommunityId);
        // Holds the start time; each submit sends the elapsed milliseconds since it. For example,
        // a start at 1000 and a submit at 61000 send 60000.
        answerUseTimer = System.currentTimeMillis();
    }

    /**
     * Creates a fresh choice fragment for one question, passing the question and the course in its
     * arguments, and makes it the visible page.
     */
    public void switchQuChoiceChallengeFragment(QuestionBean questionBean) {
        mQuChallengeChoiceFragment = new QuChallengeChoiceFragment();
        mQuChallengeChoiceFragment.setOnAnswerCompleteListener(mOnAnswerCompleteListener);

        Bundle bundle = new Bundle();
        bundle.putSerializable("question", questionBean);
        bundle.putSerializable("community", mCommunityCourseBean);
        mQuChallengeChoiceFragment.setArguments(bundle);

        switchFragment(mQuChallengeChoiceFragment, true);
    }

    /**
     * Creates the subject page with the three permission listeners and the submit listener wired
     * back to this activity. The page number goes into the arguments as an Integer.
     */
    public void switchQuChallengeSubjectFragment(QuestionWritesBean questionWritesBean) {
        mQuChallengeSubjectFragment = new QuChallengeSubjectFragment();
        mQuChallengeSubjectFragment.setAudioPermissionCheckListener(mAudioCheckPermissionListener);
        mQuChallengeSubjectFragment.setCameraCheckPermissionListener(mCameraCheckPermissionListener);
        mQuChallengeSubjectFragment.setStorageCheckPermissionListener(mStorageCheckPermissionListener);
        mQuChallengeSubjectFragment.setOnSubmitSubjectQuestionListener(mOnSubmitSubjectQuestionListener);

        Bundle bundle = new Bundle();
        bundle.putSerializable("question", questionWritesBean);
        bundle.putSerializable("index", indexPage);
        mQuChallengeSubjectFragment.setArguments(bundle);

        switchFragment(mQuChallengeSubjectFragment, true);
    }

    /**
     * Adds the fragment to the content container when isAdd is true, then hides the current one
     * and shows the new one in one transaction. Fragments from earlier pages stay added but
     * hidden. commitAllowingStateLoss lets the switch run even after state is saved.
     */
    private void switchFragment(Fragment fragment, boolean isAdd) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isAdd) fragmentTransaction.add(R.id.fl_fragment_content, fragment);
        if (mCurrentFragment != null) fragmentTransaction.hide(mCurrentFragment);
        fragmentTransaction.show(fragment)
                .commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key opens the confirm dialog and skips super, so leaving happens only
            // through the dialog's give-up button.
            case KeyEvent.KEYCODE_BACK:
                showSureDialog();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on only after a subject page exists.
        if (mQuChallengeSubjectFragment != null) {
            mQuChallengeSubjectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each permission listener wraps the fragment's callback. The base activity's check runs that
     * callback on accept and shows a toast naming the missing permission on denial.
     */
    private OnCheckPermissionListener mCameraCheckPermissionListener = new OnCheckPermissionListener() {
        @Override
        public void setCallback(OnCheckPermissionCallback callback) {
            setCAMERAPermissionCallback(new PermissionCallback() {
                @Override
                public void onAccepted() {
                    callback.callback();
                }

                @Override
                public void onDenied() {
                    mQuestionChallengePresenter.showToast("需要开启相机权限");
                }
            });
        }
    };

    /**
     * Same pattern for the recording permission.
     */
    private OnCheckPermissionListener mAudioCheckPermissionListener = new OnCheckPermissionListener() {
        @Override
        public void setCallback(OnCheckPermissionCallback callback) {
            setAudioRecorderPermissionCallback(new PermissionCallback() {
                @Override
                public void onAccepted() {
                    callback.callback();
                }

                @Override
                public void onDenied() {
                    mQuestionChallengePresenter.showToast("需要开启录音权限");
                }
            });
        }
    };

    /**
     * Same pattern for the local file permission.
     */
    private OnCheckPermissionListener mStorageCheckPermissionListener = new OnCheckPermissionListener() {
        @Override
        public void setCallback(OnCheckPermissionCallback callback) {
            setStoragePermissionCallback(new PermissionCallback() {
                @Override
                public void onAccepted() {
                    callback.callback();
                }

                @Override
                public void onDenied() {
                    mQuestionChallengePresenter.showToast("需要开启本地文件权限");
                }
            });
        }
    };

    /**
     * Receives the subject page's answer. Text is saved directly, while audio, images and video
     * are uploaded by the presenter together with the prepared request.
     */
    private OnSubmitSubjectQuestionListener mOnSubmitSubjectQuestionListener = new OnSubmitSubjectQuestionListener() {
        @Override
        public void submitTxt(String quSubAnswer, QuestionWriteBean questionWriteBean) {
            RequestSaveCommunityAnswers request = getCommonRequest(quSubAnswer, questionWriteBean);

            mQuestionChallengePresenter.submit(request);
        }

        @Override
        public void submitAudio(String quSubAnswer, DBAudioRecord record, QuestionWriteBean questionWriteBean) {
            RequestSaveCommunityAnswers request = getCommonRequest(quSubAnswer, questionWriteBean);
            // The file path and recorded length go to the upload along with the request to save
            // after it.
            mQuestionChallengePresenter.uploadAudio(record.getFilePath(), record.getTime(), request);
        }

        @Override
        public void submitImages(String quSubAnswer, List<String> images, QuestionWriteBean questionWriteBean) {
            RequestSaveCommunityAnswers request = getCommonRequest(quSubAnswer, questionWriteBean);
            mQuestionChallengePresenter.uploadImages(images, request);
        }

        @Override
        public void submitVideo(String quSubAnswer, VideoRecorderItem item, QuestionWriteBean questionWriteBean) {
            RequestSaveCommunityAnswers request = getCommonRequest(quSubAnswer, questionWriteBean);
            mQuestionChallengePresenter.uploadVideo(item.path, item.time, request);
        }

        @Override
        public void submitFail() {
            // On failure, restores the back button cleared by the final submit and rebinds submit
            // through bindDelayClick with 5000.
            bindClick(R.id.iv_title_back);
            bindDelayClick(5000, R.id.tv_submit);
        }

        @Override
        public void onError(Throwable e) {
            if (stateLayout != null) stateLayout.showLayoutByException(e);
        }

        private RequestSaveCommunityAnswers getCommonRequest(String quSubAnswer, QuestionWriteBean questionWriteBean) {
            // Every subject submit shows the loading layout and computes the elapsed time before
            // the request is built.
            stateLayout.showLoadingLayout();
            long answerTime = System.currentTimeMillis() - answerUseTimer;
            // The request carries the subject question's id and orderNo beside the community and
            // course ids.
            return mQuestionChallengePresenter.getRequest(mCommunityId, quSubAnswer, answerTime, mCommunityType, questionWriteBean.id, mCommunityCourseBean.resourceContentsId, mCommunityCourseBean.bookId, questionWriteBean.orderNo);
        }
    };

    public interface OnSubmitSubjectQuestionListener {

        void submitTxt(String quSubAnswer, QuestionWriteBean questionWriteBean);

        void submitAudio(String quSubAnswer, DBAudioRecord record, QuestionWriteBean questionWriteBean);

        void submitImages(String quSubAnswer, List<String> images, QuestionWriteBean questionWriteBean);

        void submitVideo(String quSubAnswer, VideoRecorderItem item, QuestionWriteBean questionWriteBean);

        void submitFail();

        void onError(Throwable e);
    }

    /**
     * 题目选择答完
     */
    private QuChallengeChoiceFragment.OnAnswerCompleteListener mOnAnswerCompleteListener = new QuChallengeChoiceFragment.OnAnswerCompleteListener() {
        @Override
        public void onCompleted(AnswerBean answerBean) {
            // Each answered choice question is stored in the presenter, so the choice-only request
            // can be built at the end.
            mQuestionChallengePresenter.addAnswerChoiceQuestionBean(answerBean);
        }

        @Override
        public void submit() {
            RequestSaveCommunityAnswers request = getCommonRequest();
            mQuestionChallengePresenter.submit(request);
        }

        private RequestSaveCommunityAnswers getCommonRequest() {
            stateLayout.showLoadingLayout();
            // Same elapsed time computation as the subject path; the start time is kept.
            long answerTime = System.currentTimeMillis() - answerUseTimer;
            return mQuestionChallengePresenter.getRequestOnlyChoice(mCommunityId, answerTime, mCommunityType);
        }
    };

    @Override
    public <T> void loadData(T data) {
        // Two responses arrive here: the question set after inCreate, and a save result after a
        // submit.
        if (data instanceof ResponseCommunityQuestions) {
            mData = (ResponseCommunityQuestions) data;
            // Example: total 7 with objectQuNumber 6 gives choice pages 1 to 6, with the subject
            // page as page 7.
            totalNum = mData.data.total();
            objectQuTotalNum = mData.data.objectQuNumber();

            indexPage = 1;
            setData();

        } else if (data instanceof BaseResponse) {
            // A save result ends the challenge: loading gives way to data, the completion dialog
            // shows, and back works again.
            stateLayout.showDataLayout();

            showCompleteDialog();
            bindClick(R.id.iv_title_back);
        }
    }

    public void setData() {
        // Example with 6 choice questions: pages 1 to 6 show questionList entries 0 to 5, and page
        // 7 shows all event items on one subject page.
        if (indexPage > objectQuTotalNum) {
            QuestionWritesBean questionWritesBean = new QuestionWritesBean();
            questionWritesBean.list = mData.data.event;
            switchQuChallengeSubjectFragment(questionWritesBean);

            tvSubmit.setText(String.format(Locale.getDefault(), "提交 (%1$d/%2$d)", indexPage, totalNum));

        } else {
            switchQuChoiceChallengeFragment(mData.data.questionList.get(indexPage - 1));

            tvSubmit.setText(String.format(Locale.getDefault(), "下一题 (%1$d/%2$d)", indexPage, totalNum));
        }
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
        // Restores the back button listener that the final submit removed.
        findViewById(R.id.iv_title_back).setOnClickListener(this);
    }

    private void showSureDialog() {
        // The dialog is built once and reused. The isShowing check keeps repeated back presses
        // from stacking it.
        if (mSureDialog == null) {
            mSureDialog = new CommonDialog();
            mSureDialog.setBtn("取消", "放弃");
            mSureDialog.setTip("确定放弃本次挑战吗？");
            mSureDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onClick(int which) {
                    mSureDialog.dismiss();
                    // Only which 1, the give-up button, finishes; any other choice just closes the
                    // dialog.
                    if (which == 1) finish();
                }
            });
        }
        if (!mSureDialog.isShowing()) mSureDialog.show(getSupportFragmentManager());
    }

    private void showCompleteDialog() {
        if (mCompleteDialog == null) {
            mCompleteDialog = new CommonDialog();
            mCompleteDialog.setBtn("确定 ", "");
            mCompleteDialog.setShowButtonType(3);
            mCompleteDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onClick(int which) {
                    mCompleteDialog.dismiss();
                    // Confirming posts the completion event before the activity finishes.
                    EventBusManger.completeCommunityQuestion();
                    finish();
                }
            });
        }
        if (!mCompleteDialog.isShowing()) {
            // The tip is set on each show, using the course name.
            mCompleteDialog.setTip("恭喜你完成了" + mCommunityCourseBean.name + "的惟明闯关任务！");
            mCompleteDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                showSureDialog();
                break;

            case R.id.tv_submit:
                // compares the page number before it is advanced
                boolean hasNext = indexPage++ < totalNum;
                LogUtil.log(indexPage + ", " + totalNum + ", " + hasNext);
                // Example with totalNum 7: on page 6 the test is 6 < 7, so page 7 loads. On page 7
                // the test is 7 < 7, which is false, so the final submit runs.
                if (hasNext) {
                    // The current choice fragment decides whether the page may advance. On false,
                    // the index is moved back to the page still shown.
                    boolean isGo = mQuChallengeChoiceFragment.submit();
                    if (isGo) {
                        setData();
                        // When the new page is one before the last and questtionType isn't 1,
                        // submit is rebound through bindDelayClick with 5000.
                        if (indexPage == totalNum - 1 && mData.data.questtionType != 1) {
                            bindDelayClick(5000, R.id.tv_submit);
                        }
                    } else indexPage--;

                } else {
                    // The back button is detached while the final submit runs; success, failure
                    // and error rebind it.
                    findViewById(R.id.iv_title_back).setOnClickListener(null);
                    // questtionType 1 sends through the choice fragment's submitAll; any other
                    // type sends through the subject fragment.
                    if (mData.data.questtionType == 1) mQuChallengeChoiceFragment.submitAll();
                    else mQuChallengeSubjectFragment.submit();
                }
                break;
        }
    }
}
