/*
 * Drives the checkpoint guide screen: it loads guide info for a book, starts the test screen with
 * the checkpoint data and submits a bookshelf order number.
 */
package com.lornebex.selnevia.presenter.selfstudy;

import android.os.Bundle;

import com.selnevia.frame.data.bean.CheckPointTransBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.selfstudy.TestAnswerActivity;
import com.lornebex.selnevia.model.TestGuideModel;

public class TestGuidePresenter extends BasePresenter<TestGuideModel> {

    /**
     * Set on the first putBookShelfOrderNo call, so the model is asked at most once per presenter
     * instance and later calls are ignored.
     */
    private boolean isChangeBookShelf = false;

    public TestGuidePresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<TestGuideModel> getModelClass() {
        return TestGuideModel.class;
    }

    public void challenge(CheckPointTransBean transBean) {
        // Passes the checkpoint under "TRANS" and leaves this screen open.
        Bundle bundle = new Bundle();
        bundle.putSerializable("TRANS", transBean);
        transToAct(TestAnswerActivity.class, bundle);
    }

    public void getInfo(String bookId) {
        mModel.getCheckPointGuideInfo(bookId);
    }

    public void putBookShelfOrderNo(String orderNo) {
        if(!isChangeBookShelf){
            isChangeBookShelf = true;
            mModel.putBookShelfOrderNO(orderNo);
        }
    }

}
