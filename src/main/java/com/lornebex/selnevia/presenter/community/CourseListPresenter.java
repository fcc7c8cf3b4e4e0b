/*
 * Backs the course list inside a camp. It loads the paged course list for a book through
 * CourseListModel and opens the review or guide screen for a chosen course. Both navigation
 * methods build the same bundle shape; only the guide path also writes a usage log entry through
 * LogWriter.
 */
package com.lornebex.selnevia.presenter.community;

import android.os.Bundle;

import com.selnevia.frame.data.bean.CommunityCourseBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.selnevia.frame.util.GsonUtil;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncCommunityCourseGuideBean;
import com.lornebex.selnevia.activity.community.CourseGuideActivity;
import com.lornebex.selnevia.activity.community.CourseReviewActivity;
import com.lornebex.selnevia.model.community.CourseListModel;

/**
 * Package: com.lornebex.selnevia.presenter.community
 * ClassName: CourseListPresenter
 * Description: 营地内点课Presenter
 */

public class CourseListPresenter extends BasePresenter<CourseListModel> {


    public CourseListPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<CourseListModel> getModelClass() {
        return CourseListModel.class;
    }

    public void getCommunityBookCourseList(String communityId, String bookId, int pageNo, int pageSize) {
        mModel.getCommunityBookCourseList(communityId, bookId, pageNo, pageSize);
    }

    /**
     * Same keys and values as CommunityInfoPresenter's review navigation, so either caller opens
     * the review screen in the same state.
     */
    public void transToCourseReviewActivity(CommunityCourseBean item, String communityId, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("COMMUNITY_COURSE", item);
        bundle.putString("COMMUNITY_ID", communityId);
        bundle.putInt("COMMUNITY_TYPE", type);
        transToAct(CourseReviewActivity.class, bundle);
    }

    /**
     * Identical to CommunityInfoPresenter's guide navigation, including the "2" log marker; item
     * must not be null, since its fields are read after transToAct.
     */
    public void transToCourseGuideActivity(CommunityCourseBean item, String communityId, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("COMMUNITY_COURSE", item);
        bundle.putString("COMMUNITY_ID", communityId);
        bundle.putInt("COMMUNITY_TYPE", type);
        transToAct(CourseGuideActivity.class, bundle);

        FuncCommunityCourseGuideBean bean = new FuncCommunityCourseGuideBean(communityId, item.resourceContentsId, item.bookId, "2");
        LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(bean));
    }

}
