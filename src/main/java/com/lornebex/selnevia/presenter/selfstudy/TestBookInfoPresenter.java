/*
 * Drives the book info screen. It asks the model to look a book up by order number or add it to
 * the bookshelf, and it moves on to the main screen or the payment result screen.
 */
package com.lornebex.selnevia.presenter.selfstudy;

import android.os.Bundle;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.activity.selfstudy.PayResultActivity;
import com.lornebex.selnevia.model.TestBookInfoModel;

import java.io.Serializable;

public class TestBookInfoPresenter extends BasePresenter<TestBookInfoModel> {

    public TestBookInfoPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<TestBookInfoModel> getModelClass() {
        return TestBookInfoModel.class;
    }

    public void join(String bookId) {
        mModel.addToBookShelf(bookId);
    }

    public void getInfo(String orderNo) {
        mModel.searchBooks(orderNo);
    }

    public void toBookShelf() {
        // Opens the main screen and closes this one.
        transToAct(MainActivity.class);
        finishTheAct();
    }

    public void transToPayResult(int payStatus, PaySuccessBean paySuccessBean) {
        // This screen stays open; the result screen receives the status under "PAY_STATUS" and the
        // bean under "PAY_SUCCESS".
        Bundle bundle = new Bundle();
        bundle.putInt("PAY_STATUS", payStatus);
        bundle.putSerializable("PAY_SUCCESS",paySuccessBean);
        transToAct(PayResultActivity.class, bundle);
    }

    /**
     * Implements Serializable so it can travel in a Bundle through putSerializable; toString
     * leaves out payType_Flag and book_id.
     */
    public static class PaySuccessBean implements Serializable {
        public double money;
        public String payType;
        public String name;
        public int payType_Flag;

        public String book_id;

        @Override
        public String toString() {
            return "PaySuccessBean{" +
                    "money=" + money +
                    ", payType='" + payType + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
