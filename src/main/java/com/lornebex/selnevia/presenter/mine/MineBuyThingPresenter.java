/*
 * Presenter for the purchases screen. It loads bought books and bought memberships page by page
 * through the model and opens a book's detail page from the list.
 */
package com.lornebex.selnevia.presenter.mine;

import android.os.Bundle;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.selfstudy.TestBookInfoActivity;
import com.lornebex.selnevia.model.mine.MineBuyThingModel;

public class MineBuyThingPresenter extends BasePresenter<MineBuyThingModel> {
    public MineBuyThingPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<MineBuyThingModel> getModelClass() {
        return MineBuyThingModel.class;
    }

    public void getBuyBookList(int pageNo, int total) {
        mModel.getBuyBookList(pageNo, total);
    }

    /**
     * Forwards to the model's getBoughtVipList, so the presenter and model method names differ.
     */
    public void getVipList(int pageNo, int total) {
        mModel.getBoughtVipList(pageNo, total);
    }

    /**
     * The key "ID" must match what the detail screen reads. The for-result launch is used here, as
     * in the other presenters that open this screen.
     */
    public void transToTestBookInfoActivity(String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", bookId);
        transToActForResult(TestBookInfoActivity.class, bundle);
    }
}
