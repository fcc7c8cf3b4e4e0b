/*
 * Presenter for the self-study home. It pages through shelf books via the model and opens either a
 * book's checkpoint list or the book list.
 */
package com.lornebex.selnevia.presenter.selfstudy;

import android.os.Bundle;

import com.selnevia.frame.data.bean.SelfStudyBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.selfstudy.BookListActivity;
import com.lornebex.selnevia.activity.selfstudy.CheckPointsActivity;
import com.lornebex.selnevia.model.SelfStudyPlaceModel;

/**
 * 自学空间首页
 */
public class SelfStudyPlacePresenter extends BasePresenter<SelfStudyPlaceModel> {
    public SelfStudyPlacePresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<SelfStudyPlaceModel> getModelClass() {
        return SelfStudyPlaceModel.class;
    }

    /**
     * Sends the book id and name as separate strings under "ID" and "BookName", and also the whole
     * bean under "TRANS_BEAN", so the checkpoint screen gets both. selfStudyEntity must not be
     * null, since its fields are read directly.
     */
    public void transToCheckPointActivity(SelfStudyBean selfStudyEntity) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", selfStudyEntity.bookId);
        bundle.putString("BookName", selfStudyEntity.bookName);
        bundle.putSerializable("TRANS_BEAN", selfStudyEntity);
        transToAct(CheckPointsActivity.class, bundle);
    }

    public void getSelfStudyData(int pageNo, int total) {
        mModel.getShelfBooks(pageNo, total);
    }

    /**
     * Opens BookListActivity, whose presenter in turn links to SearchActivity.
     */
    public void transToSearchActivity() {
        transToAct(BookListActivity.class);
    }
}
