/*
 * A presenter for the user's book reading history. It forwards paging to the model and opens the
 * course list for a chosen book.
 */
package com.lornebex.selnevia.presenter.community;

import android.os.Bundle;

import com.selnevia.frame.data.bean.CommunityBookBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.community.CourseListActivity;
import com.lornebex.selnevia.model.community.ReadHistoryModel;

public class ReadHistoryPresenter extends BasePresenter<ReadHistoryModel> {

    public ReadHistoryPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<ReadHistoryModel> getModelClass() {
        return ReadHistoryModel.class;
    }

    /**
     * Despite the method name, this calls the model's getCommunityIndex with the same page number
     * and page size.
     */
    public void getBookReadHistory(int pageNo,int pageSize) {
        mModel.getCommunityIndex(pageNo,pageSize);
    }

    public void transToCourseListActivity(CommunityBookBean bookBean) {
        final Bundle bundle = new Bundle();
        // The book bean travels as a Serializable under the key "COMMUNITY_BOOK", so the course
        // list screen has to read that key.
        bundle.putSerializable("COMMUNITY_BOOK", bookBean);
        transToAct(CourseListActivity.class, bundle);
    }
}
