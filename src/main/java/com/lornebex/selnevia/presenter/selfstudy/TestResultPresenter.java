/*
 * Handles what the test result screen does next: it forwards the result to the comment screen or
 * closes the screen.
 */
package com.lornebex.selnevia.presenter.selfstudy;

import android.os.Bundle;

import com.selnevia.frame.data.bean.TestResultBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.selfstudy.CommentActivity;
import com.lornebex.selnevia.model.TestModel;

public class TestResultPresenter extends BasePresenter<TestModel> {

    public TestResultPresenter(IView iView){
        super(iView);
    }

    @Override
    public Class<TestModel> getModelClass() {
        return TestModel.class;
    }

    public void transToCommentActivity(TestResultBean testResultBean){
        // The result bean is passed on unchanged under "TEST_RESULT", the same key gotoResult in
        // TestAnswerPresenter uses.
        Bundle bundle = new Bundle();
        bundle.putSerializable("TEST_RESULT",testResultBean);
        transToAct(CommentActivity.class,bundle);
    }

    /**
     * 失败后的操作。
     */
    public void goOnByFail() {
         // Does the same as goOnBySuccess and closes the screen.
         finishTheAct();
    }

    public void goOnBySuccess(){
        finishTheAct();
    }

}
