/*
 * Runs a self-study checkpoint test. Questions arrive through setQuestions, the screen reports
 * each finished question through saveQuestion, and saveQuestions grades the attempt and then
 * either submits the answers through the model or passes "Test_Fail" to loadData. Grading compares
 * each question's option order numbers marked correct in list with the order numbers recorded in
 * mAnswerOrderNos, counts hits in mCorrectQuNum and gathers missed question ids in mErrorAnswerId.
 * gotoResult reads that count and those ids, so it has to run after saveQuestions. Position i in
 * list, questionList and mAnswerOrderNos is taken to mean the same question.
 */
package com.lornebex.selnevia.presenter.selfstudy;

import android.os.Bundle;
import android.util.SparseBooleanArray;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.bean.AnswerBean;
import com.selnevia.frame.data.bean.CheckPointTransBean;
import com.selnevia.frame.data.bean.TestAnswerBean;
import com.selnevia.frame.data.bean.TestResultBean;
import com.selnevia.frame.data.net.request.RequestSaveQuestions;
import com.selnevia.frame.data.net.response.ResponseQuestions;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.util.LogUtil;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncChallengeFailBean;
import com.lornebex.selnevia.activity.selfstudy.TestResultActivity;
import com.lornebex.selnevia.model.TestAnswerModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TestAnswerPresenter extends BasePresenter<TestAnswerModel> {

    /**
     * Holds the option order numbers for one question; it is used both for the correct options and
     * for the options the user chose.
     */
    private class CorrectOrderNOs {
        public List<Integer> list = new ArrayList<>();
    }

    /**
     * Questions as delivered by setQuestions; getQuestions indexes it from 1, so index 2 reads
     * list.get(1).
     */
    public List<ResponseQuestions.DATA> list = new ArrayList<>();
    public List<AnswerBean> questionList = new ArrayList<>();//考试答案
    /**
     * Gets one entry per saveQuestion call, in answer order; grading pairs entry i with question i
     * of list.
     */
    private List<CorrectOrderNOs> mAnswerOrderNos = new ArrayList<>();
    private int mCorrectQuNum = 0;//正确题目数
    /**
     * Each missed question id is appended with a leading comma, e.g. ",12,15";
     * formatErrorAnswerIDs drops the first comma.
     */
    private String mErrorAnswerId = "";

    public TestAnswerPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<TestAnswerModel> getModelClass() {
        return TestAnswerModel.class;
    }

    public void getQuestions(int index, String bookId, String checkPointNo) {
        // Index 1 asks the model to fetch the whole question set; any later index reuses the
        // loaded list and hands that question to loadData.
        if (index == 1) {
            mModel.getQuestions(bookId, checkPointNo);
        } else {
            loadData(list.get(index - 1));
        }
    }

    public void setQuestions(List<ResponseQuestions.DATA> data) {
        list = data;
        // Besides storing the data, logs each question's correct order numbers, so correct options
        // 1 and 3 log as ", (1,3,)".
        String outLog = "";
        List<CorrectOrderNOs> correctOrderNos = getCorrectOrderNos();
        Iterator<CorrectOrderNOs> iterator = correctOrderNos.iterator();
        while (iterator.hasNext()) {
            CorrectOrderNOs data1 = iterator.next();
            outLog += ", (";
            Iterator<Integer> iterator1 = data1.list.iterator();
            while (iterator1.hasNext()) {
                outLog += iterator1.next() + ",";
            }
            outLog += ")";
        }

        LogUtil.logLimit(outLog);
    }

    /**
     * 保存答案
     */
    public void saveQuestions(long time) {
        // Grading runs first, and only a passing attempt is sent, carrying every recorded answer
        // and the elapsed time.
        if (checkTestPass()) {
            RequestSaveQuestions requestSaveQuestions = new RequestSaveQuestions();
            requestSaveQuestions.list = questionList;
            requestSaveQuestions.times = time;
            mModel.saveQuestions(requestSaveQuestions);
        } else {
            loadData("Test_Fail");
        }
    }

    public void gotoResult(int testState, long time, CheckPointTransBean transBean) {
        // A testState of 1 also writes a challenge-failure record with the correct count and the
        // missed ids; in every case the result screen gets the state and a TestResultBean, and
        // this screen is closed.
        if (testState == 1) {
            FuncChallengeFailBean data = new FuncChallengeFailBean(transBean.bookId, transBean.resourceId, mCorrectQuNum, formatErrorAnswerIDs());
            LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(data));
        }

        Bundle bundle = new Bundle();
        bundle.putInt("TEST_STATE", testState);
        TestResultBean testResultBean = new TestResultBean();
        testResultBean.time = time;
        testResultBean.bookName = transBean.bookName;
        testResultBean.num = mCorrectQuNum;
        testResultBean.passPosition = transBean.currentPointIndex;
        testResultBean.bookId = transBean.bookId;
        testResultBean.resourceId = transBean.resourceId;
        bundle.putSerializable("TEST_RESULT", testResultBean);
        transToAct(TestResultActivity.class, bundle);
        finishTheAct();
    }

    /**
     * 检查考试是否通过
     **/
    private boolean checkTestPass() {
        // The count is reset so that grading again does not add to an earlier total.
        mCorrectQuNum = 0;
        List<CorrectOrderNOs> correctOrderNoss = getCorrectOrderNos();
        // If the number of recorded answers differs from the number of questions, answers cannot
        // be paired with questions, so every answered question is marked wrong and the test fails.
        if (correctOrderNoss.size() != mAnswerOrderNos.size()) {
            //有问题，都算错
            addAnswersIdByAllError();
            return false;
        }
        for (int i = 0; i < correctOrderNoss.size(); i++) {
            CorrectOrderNOs correctOrderNos = correctOrderNoss.get(i);
            CorrectOrderNOs chosen = mAnswerOrderNos.get(i);
            List<Integer> list = correctOrderNos.list;
            List<Integer> chosenNos = chosen.list;
            // A question counts as correct only when the chosen set is the same size as the
            // correct set and every chosen number is among the correct ones, in any order. For
            // correct {1,3}, chosen {3,1} passes, chosen {1,2} fails on 2, and chosen {1} fails on
            // size.
            boolean correct = list.size() == chosenNos.size();
            if (correct) {
                SparseBooleanArray array = new SparseBooleanArray();
                for (int j = 0; j < list.size(); j++) {
                    array.put(list.get(j), true);
                }
                for (int j = 0; j < chosenNos.size(); j++) {
                    correct = correct && array.get(chosenNos.get(j));
                    if (!correct) {
                        break;
                    }
                }
            }

            if (correct) {
                mCorrectQuNum++;
            } else {
                // questionList.get(i) holds the answer recorded together with
                // mAnswerOrderNos.get(i), so it gives the id of the question just graded.
                mErrorAnswerId += "," + questionList.get(i).questionId;
            }
        }
        LogUtil.logLimit("CorrectQuNum=" + mCorrectQuNum);
        LogUtil.logLimit("mErrorAnswerId=" + mErrorAnswerId + " / " + formatErrorAnswerIDs());
        // Passing needs at least four correct questions, however many were asked.
        return mCorrectQuNum >= 4;
    }

    private String formatErrorAnswerIDs() {
        // Turns ",12,15" into "12,15"; an empty accumulator gives an empty string.
        String formattedID = "";
        if (mErrorAnswerId.length() > 0 && mErrorAnswerId.startsWith(",")) {
            formattedID = mErrorAnswerId.substring(1);
        }
        return formattedID;
    }

    private void addAnswersIdByAllError() {
        for (AnswerBean questionBean : questionList) {
            mErrorAnswerId += "," + questionBean.questionId;
        }
    }

    /**
     * 正确的答案序号
     */
    private List<CorrectOrderNOs> getCorrectOrderNos() {
        // Builds one entry per question in list, holding the orderNo of each option whose
        // isCorrect() is true; a question with no correct option yields an empty entry.
        List<CorrectOrderNOs> correctOrderNosList = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            CorrectOrderNOs correctOrderNos = new CorrectOrderNOs();
            List<TestAnswerBean> optionList = this.list.get(i).optionList;
            for (int j = 0; j < optionList.size(); j++) {
                if (optionList.get(j).isCorrect()) {
                    correctOrderNos.list.add(optionList.get(j).orderNo);
                }
            }
            correctOrderNosList.add(correctOrderNos);
        }
        return correctOrderNosList;
    }

    private void saveAnswerOrderNo(List<TestAnswerBean> optionList) {
        // Records the orderNo of every option passed in, so the caller has to pass only the
        // options the user selected.
        CorrectOrderNOs chosen = new CorrectOrderNOs();
        for (int j = 0; j < optionList.size(); j++) {
            chosen.list.add(optionList.get(j).orderNo);
            LogUtil.logLimit("[saveAnswerOrderNo] orderNo=" + optionList.get(j).orderNo);
        }
        mAnswerOrderNos.add(chosen);
        LogUtil.logLimit("[saveAnswerOrderNo] " + mAnswerOrderNos.size());
    }

    private String getAnswerOrderNo(List<TestAnswerBean> optionList) {
        // Joins the order numbers with commas and no trailing comma: [2,4] becomes "2,4", and an
        // empty list becomes "".
        String answerOrderNo = "";
        for (int i = 0; i < optionList.size(); i++) {
            answerOrderNo += optionList.get(i).orderNo;
            if (i != optionList.size() - 1) {
                answerOrderNo += ",";
            }
        }
        return answerOrderNo;
    }

    /**
     * 每道题结束时，记录当前答案
     */
    public void saveQuestion(String bookId, String questionId, String resourceId, List<TestAnswerBean> questionBeanList) {

        LogUtil.logLimit("[saveQuestion] " + questionBeanList.size());
        // Appends to mAnswerOrderNos here and to questionList below, keeping their positions
        // aligned for checkTestPass.
        saveAnswerOrderNo(questionBeanList);
        String answerOrderNo = getAnswerOrderNo(questionBeanList);

        AnswerBean answerBean = new AnswerBean();
        answerBean.bookId = bookId;
        answerBean.orderNo = answerOrderNo;
        answerBean.questionId = questionId;
        answerBean.resourceContentsId = resourceId;
        // The same comma-joined string fills both orderNo and userAnswer.
        answerBean.userAnswer = answerOrderNo;
        answerBean.userId = UserConfig.getInstance().getUserId();
        questionList.add(answerBean);
    }

}
