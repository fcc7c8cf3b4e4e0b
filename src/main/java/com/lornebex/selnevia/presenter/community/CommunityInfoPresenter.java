/*
 * Drives a camp's home screen. It loads the camp info and its paged course list through
 * CommunityInfoModel, and opens the review or guide screen for a chosen course. Both navigation
 * methods put the course, camp id and type into a bundle under the same keys. Opening the guide
 * also writes a usage log entry.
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
import com.lornebex.selnevia.model.community.CommunityInfoModel;

/**
 * Package: com.lornebex.selnevia.presenter.community
 * ClassName: CommunityInfoPresenter
 * Description: 营地主页Presenter
 */

public class CommunityInfoPresenter extends BasePresenter<CommunityInfoModel> {

    public CommunityInfoPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<CommunityInfoModel> getModelClass() {
        return CommunityInfoModel.class;
    }

    public void getCommunityInfoById(String communityId) {
        mModel.getCommunityInfo(communityId);
    }

    public void getCommunityBookCourseList(String communityId, String bookId, int pageNo, int pageSize) {
        mModel.getCommunityBookCourseList(communityId, bookId, pageNo, pageSize);
    }

    /**
     * The bundle keys are what the review screen reads, so renaming one here without changing the
     * reader drops that value.
     */
    public void transToCourseReviewActivity(CommunityCourseBean item, String communityId, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("COMMUNITY_COURSE", item);
        bundle.putString("COMMUNITY_ID", communityId);
        bundle.putInt("COMMUNITY_TYPE", type);
        transToAct(CourseReviewActivity.class, bundle);
    }

    /**
     * Logging happens after navigation is requested; item must not be null, because its fields are
     * read to build the log bean.
     */
    public void transToCourseGuideActivity(CommunityCourseBean item, String communityId, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("COMMUNITY_COURSE", item);
        bundle.putString("COMMUNITY_ID", communityId);
        bundle.putInt("COMMUNITY_TYPE", type);
        transToAct(CourseGuideActivity.class, bundle);

        // Matches CommunityPresenter's log call except for the last argument, "2" here versus "1"
        // there.
        FuncCommunityCourseGuideBean bean = new FuncCommunityCourseGuideBean(communityId, item.resourceContentsId, item.bookId, "2");
        LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(bean));
    }
}
