/*
 * Runs one timed challenge quiz: it loads a checkpoint's questions, shows them one at a time in a
 * ChoiceQuestionView, saves each answer through TestAnswerPresenter and finally submits the whole
 * set. The presenter calls back into loadData with a question list, a single question, a
 * BaseResponse after final submission or a failure string, and each type drives the next step.
 * indexPage, totalNum and mQuestionId are shared by loadData, setQuestion and onClick. Leaving by
 * the back key or the title back button always goes through a confirmation dialog that logs the
 * give-up and ends the challenge.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.miratia.media.video.ui.CameraShootActivity;
import com.selnevia.frame.data.bean.CheckPointTransBean;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseQuestions;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.util.eventbus.EventBusManger;
import com.selnevia.frame.widget.answer.ChoiceQuestionView;
import com.selnevia.frame.widget.answer.bean.QABean;
import com.selnevia.frame.widget.dialog.CommonDialog;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncChallengeBackGiveUpBean;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.selfstudy.TestAnswerPresenter;

import java.util.Locale;

public class TestAnswerActivity extends BaseActivity {


    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.view_choice_question)
    ChoiceQuestionView choiceQuestionView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * One-based number of the question on screen; it is compared with totalNum to pick the button
     * label and decide between next question and final submit.
     */
    private int indexPage = 1;
    /**
     * Set from the size of the first question list; it stays 0 until that list arrives.
     */
    private int totalNum;

    private CheckPointTransBean mTransBean;
    private TestAnswerPresenter mTestAnswerPresenter;
    private CommonDialog mSureDialog;

    /**
     * Id of the displayed question, sent with saveQuestion and written into the give-up log.
     */
    private String mQuestionId;
    /**
     * Start time of the attempt, set when questions are first requested and reset on retry; both
     * the total cost and the give-up duration are measured from it.
     */
    private long mCurrentTime;
    /**
     * Filled only on final submit, before saveQuestions, so the result branches in loadData pass
     * the elapsed time.
     */
    private long mCostTotalTime;


    @Override
    public int getRootViewID() {
        return R.layout.activity_test_answer;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // The starting intent must carry a CheckPointTransBean under "TRANS"; every request reads
        // bookId and resourceId from it.
        mTransBean = (CheckPointTransBean) getIntent().getExtras().getSerializable("TRANS");
        // Needs the presenter from bindPresenter to exist already; the first page requested is
        // indexPage 1.
        mTestAnswerPresenter.getQuestions(indexPage, mTransBean.bookId, mTransBean.resourceId);
        mCurrentTime = System.currentTimeMillis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showSureDialog();
                // Showing the dialog and skipping super keeps the default back handling from
                // closing the screen, so the user must confirm the give-up.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }


    @Override
    public <T> void loadData(T t) {
        if (t instanceof ResponseQuestions) {
            ResponseQuestions questions = (ResponseQuestions) t;
            // A null or empty list shows the empty state instead of a question.
            if (questions.data == null || questions.data.size() <= 0) {
                stateLayout.showLayoutByException(new EmptyException("暂无题目"));
            } else {
                mTestAnswerPresenter.setQuestions(questions.data);
                ResponseQuestions.DATA data = questions.data.get(0);
                // totalNum is set before setQuestion so the button label uses the real count.
                totalNum = questions.data.size();
                setQuestion(data);
                stateLayout.showDataLayout();
            }
        } else if (t instanceof ResponseQuestions.DATA) {
            ResponseQuestions.DATA data = (ResponseQuestions.DATA) t;
            setQuestion(data);
            stateLayout.showDataLayout();
        } else if (t instanceof BaseResponse) {
            // The result code is 3 when the current checkpoint index equals the total point count,
            // otherwise 2; for example totalPoints 5 and currentPointIndex 5 gives 3.
            if (mTransBean.totalPoints == mTransBean.currentPointIndex) {
                mTestAnswerPresenter.gotoResult(3, mCostTotalTime, mTransBean);
            } else {
                mTestAnswerPresenter.gotoResult(2, mCostTotalTime, mTransBean);
            }
            EventBusManger.refreshSelfStudyIndexByNet();
        } else if (t instanceof String) {
            // Only the exact string "Test_Fail" leads to result code 1; other strings are ignored.
            if ("Test_Fail".equals(t)) {
                mTestAnswerPresenter.gotoResult(1, mCostTotalTime, mTransBean);
            }
        }
    }

    private void setQuestion(ResponseQuestions.DATA data) {
        mQuestionId = data.questionId;
        // Example with 5 questions: page 2 shows "下一题 (2/5)", page 5 shows "提交 (5/5)".
        if (indexPage >= totalNum) {
            tvSubmit.setText(String.format(Locale.getDefault(), "提交 (%1$d/%2$d)", totalNum, totalNum));
        } else {
            tvSubmit.setText(String.format(Locale.getDefault(), "下一题 (%1$d/%2$d)", indexPage, totalNum));
        }
        QABean qaBean = new QABean();
        qaBean.setAttachUrlList(data.attaUrlList);
        qaBean.setOptionList(data.optionList);
        qaBean.setTitle(data.orderNo + ". " + data.content);
        qaBean.correctPosition = data.correctAnswer;
        qaBean.analysis = data.analysis;
        choiceQuestionView.setData(qaBean);

        // The listener captures this question's data, so a tapped image opens this question's
        // attachment URL.
        choiceQuestionView.addOnItemImageClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);
                // A tap on a position with no matching attachment, or with no attachments at all,
                // does nothing.
                if (data.attaUrlList == null || data.attaUrlList.isEmpty() || data.attaUrlList.size() <= position) {
                    return;
                }
                String s = data.attaUrlList.get(position);
                Intent intent = new Intent(getAct(), CameraShootActivity.class);
                intent.putExtra("INTENT_TYPE_FLAG", 12);
                intent.putExtra("INTENT_PATH_FLAG", s);

                getAct().startActivity(intent);
            }
        });

    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        tvTitle.setText("惟明闯关");
        bindStateLayout(stateLayout);
        stateLayout.enableTransparentLoadingView(false);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                // Retry repeats the request for the current page and restarts the timer.
                mTestAnswerPresenter.getQuestions(indexPage, mTransBean.bookId, mTransBean.resourceId);
                mCurrentTime = System.currentTimeMillis();
            }
        });

        mSureDialog = new CommonDialog();
        mSureDialog.setBtn("取消", "放弃");
        mSureDialog.setTip("确定放弃本次挑战吗？放弃挑战将损失本次挑战机会！");

        mSureDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(int which) {
                mSureDialog.dismiss();
                // Only which == 1 runs the give-up path: log the elapsed time, post the fail and
                // refresh events, then close through the presenter.
                if (which == 1) {
                    LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncChallengeBackGiveUpBean(mTransBean.bookId, mTransBean.resourceId, mQuestionId, (System.currentTimeMillis() - mCurrentTime))));
                    EventBusManger.testFail();
                    EventBusManger.refreshCheckPoints();
                    mTestAnswerPresenter.finishTheAct();
                }
            }
        });

        stateLayout.showLoadingLayout();
        bindClick(R.id.iv_title_back, R.id.tv_submit);
    }

    private void showSureDialog() {
        if (!mSureDialog.isShowing()) {
            mSureDialog.show(getSupportFragmentManager());
        }
    }

    private void dismissDialog() {
        // The null check lets this run even when the dialog was never created or already cleared.
        if (mSureDialog != null && mSureDialog.isShowing()) {
            mSureDialog.dismiss();
            mSureDialog = null;
        }
    }

    @Override
    public void bindPresenter() {
        mTestAnswerPresenter = new TestAnswerPresenter(this);
        addPresenters(mTestAnswerPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                showSureDialog();
                break;
            case R.id.tv_submit:
                // Nothing happens until the question view reports the answer can be submitted.
                if (choiceQuestionView.canSubmit()) {
                    if (indexPage == totalNum) {
                        mTestAnswerPresenter.saveQuestion(mTransBean.bookId, mQuestionId, mTransBean.resourceId, choiceQuestionView.getSelectAnswers());
                        // The total time spans every question from the start of the attempt.
                        mCostTotalTime = (System.currentTimeMillis() - mCurrentTime);
                        mTestAnswerPresenter.saveQuestions(mCostTotalTime);
                    } else if (indexPage < totalNum) {
                        /**
                         * 提交前面的题目并加载后面的
                         *
                         * 1、调用 saveQuestion 接口，保存 indexPage 下的用户答案
                         * 2、indexPage +1，刷新页面（清空已选答案）
                         * 3、调用题目接口，获取 indexPage 的题目信息
                         */
                        mTestAnswerPresenter.saveQuestion(mTransBean.bookId, mQuestionId, mTransBean.resourceId, choiceQuestionView.getSelectAnswers());
                        indexPage++;
                        choiceQuestionView.refreshData();
                        mTestAnswerPresenter.getQuestions(indexPage, mTransBean.bookId, mTransBean.resourceId);
                    }
                    // Runs after indexPage may have been advanced; when it now equals totalNum -
                    // 1, the submit button is rebound with a 5000 delay through bindDelayClick.
                    if (indexPage == totalNum - 1) {
                        bindDelayClick(5000, R.id.tv_submit);
                    }
                }
                break;
        }
    }
}
