/*
 * Shows one multiple-choice question and reports the chosen option as an answer. onViewCreated
 * reads the question and the community course from the fragment arguments and calls setDATA.
 * setDATA loads the question into the choice view and installs two callbacks: one turns a picked
 * position into an AnswerBean for the listener, and one opens a tapped attachment. The host sets
 * the listener, then calls submit to check the view or submitAll to pass the whole set on to the
 * listener.
 */
package com.lornebex.selnevia.fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.miratia.media.video.ui.CameraShootActivity;
import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.bean.AnswerBean;
import com.selnevia.frame.data.bean.CommunityCourseBean;
import com.selnevia.frame.data.bean.QuestionBean;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.answer.ChoiceQuestionView;
import com.selnevia.frame.widget.answer.bean.QABean;
import com.lornebex.selnevia.R;

public class QuChallengeChoiceFragment extends BaseFragment {

    @BindView(R.id.view_choice_question)
    ChoiceQuestionView choiceQuestionView;

    private QuestionBean mQuestionBean;

    /**
     * Set by the host through setOnAnswerCompleteListener; the answer callback uses it directly,
     * so it must be set before the user picks an option.
     */
    private OnAnswerCompleteListener mOnAnswerCompleteListener;

    private CommunityCourseBean mCommunityCourseBean;

    @Override
    public int getRootViewID() {
        return R.layout.fragment_qu_challenge_choice;
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void inCreate() {

    }

    @Override
    public <T> void loadData(T data) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read after super.onViewCreated because setDATA writes into
        // choiceQuestionView straight away; the keys are question and community.
        mQuestionBean = (QuestionBean) getArguments().getSerializable("question");
        mCommunityCourseBean = (CommunityCourseBean) getArguments().getSerializable("community");
        setDATA();
    }

    public void setOnAnswerCompleteListener(OnAnswerCompleteListener mOnAnswerCompleteListener) {
        this.mOnAnswerCompleteListener = mOnAnswerCompleteListener;
    }

    private void setDATA() {
        choiceQuestionView.refreshData();
        LogUtil.logLimit("[setQuestion]");

        QABean bean = new QABean();
        bean.setOptionList(mQuestionBean.optionList);
        // The title is the order number, a dot and the content; for example, order 3 with content
        // "Pick one" becomes "3. Pick one".
        bean.setTitle(mQuestionBean.orderNo + ". " + mQuestionBean.content);
        bean.correctPosition = mQuestionBean.correctAnswer;
        bean.analysis = mQuestionBean.analysis;
        bean.setAttachUrlList(mQuestionBean.attaUrlList);
        choiceQuestionView.setData(bean);
        // The picked position is stored as text in userAnswer, so position 2 becomes "2",
        // alongside the ids of the book, resource, question and current user.
        choiceQuestionView.setCallback(new ChoiceQuestionView.Callback() {

            @Override
            public void callback(int position) {
                AnswerBean answerBean = new AnswerBean();
                answerBean.bookId = mCommunityCourseBean.bookId;
                answerBean.resourceContentsId = mCommunityCourseBean.resourceContentsId;
                answerBean.orderNo = mQuestionBean.orderNo + "";
                answerBean.questionId = mQuestionBean.questionId;
                answerBean.userId = UserConfig.getInstance().getUserId();
                answerBean.userAnswer = position + "";
                mOnAnswerCompleteListener.onCompleted(answerBean);
            }
        });

        choiceQuestionView.addOnItemImageClickListener(new OnItemClickListener(){
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);
                // Only a position inside the attachment list opens the viewer; a null, empty or
                // shorter list ignores the tap.
                if (mQuestionBean.attaUrlList != null && !mQuestionBean.attaUrlList.isEmpty() && mQuestionBean.attaUrlList.size() > position){
                    String url = mQuestionBean.attaUrlList.get(position);
                    Intent intent = new Intent(getAct(), CameraShootActivity.class);
                    intent.putExtra("INTENT_TYPE_FLAG", 12);
                    intent.putExtra("INTENT_PATH_FLAG", url);
                    getAct().startActivity(intent);
                }
            }
        });
    }


    /**
     * Returns whether the view accepts a submission, and calls refreshData on the view only in
     * that case.
     */
    public boolean submit() {
        if (choiceQuestionView.canSubmit()) {
            choiceQuestionView.refreshData();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forwards to the listener's submit if one has been set, and otherwise does nothing.
     */
    public void submitAll() {
        if (mOnAnswerCompleteListener != null) {
            mOnAnswerCompleteListener.submit();
        }
    }

    public interface OnAnswerCompleteListener {
        void onCompleted(AnswerBean answerBean);

        void submit();
    }
}
