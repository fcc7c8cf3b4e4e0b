/*
 * Backs the community index screen. It loads the index and a paged course message list through
 * CommunityModel, and opens the read history, my camps, camp info, course guide and management
 * screens. Screens that need no arguments are opened by class alone. The camp info screen gets the
 * whole CommunityBean, and the course guide gets the course, camp id, type and an index flag,
 * followed by a usage log entry.
 */
package com.lornebex.selnevia.presenter.community;

import android.os.Bundle;

import com.selnevia.frame.data.bean.CommunityBean;
import com.selnevia.frame.data.bean.CommunityCourseBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.selnevia.frame.util.GsonUtil;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncCommunityCourseGuideBean;
import com.lornebex.selnevia.activity.community.CommunityInfoActivity;
import com.lornebex.selnevia.activity.community.CommunityManagementActivity;
import com.lornebex.selnevia.activity.community.CourseGuideActivity;
import com.lornebex.selnevia.activity.community.MineCampsActivity;
import com.lornebex.selnevia.activity.community.ReadHistoryActivity;
import com.lornebex.selnevia.model.community.CommunityModel;

/**
 * Package: com.lornebex.selnevia.presenter.community
 * ClassName: CommunityPresenter
 * Description: 营地Presenter
 */

public class CommunityPresenter extends BasePresenter<CommunityModel> {

    public CommunityPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<CommunityModel> getModelClass() {
        return CommunityModel.class;
    }

    /**
     * Loads the community index through the model's getCommunityIndex.
     */
    public void getCommunityIndex() {
        mModel.getCommunityIndex();
    }

    public void getCommunityIndexCourseMessage(int pageNo, int pageSize) {
        mModel.getCommunityIndexCourseMessage(pageNo, pageSize);
    }

    public void transToReadHistoryActivity() {
        transToAct(ReadHistoryActivity.class);
    }

    public void transToMineCampsActivity() {
        transToAct(MineCampsActivity.class);
    }

    public void transToCommunityInfoActivity(CommunityBean bean) {
        Bundle bundle = new Bundle();
        // The bean goes in as a Serializable under "COMMUNITY", so it has to stay serializable for
        // this navigation to work.
        bundle.putSerializable("COMMUNITY", bean);
        transToAct(CommunityInfoActivity.class, bundle);
    }


    public void transToCourseGuideActivity(CommunityCourseBean item, String communityId, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("COMMUNITY_COURSE", item);
        bundle.putString("COMMUNITY_ID", communityId);
        bundle.putInt("COMMUNITY_TYPE", type);
        // FROM_COMMUNITY_INDEX set to 1 is what separates this bundle from the guide bundles built
        // in CommunityInfoPresenter and CourseListPresenter.
        bundle.putInt("FROM_COMMUNITY_INDEX", 1);
        transToAct(CourseGuideActivity.class, bundle);

        // Logged with "1" where the other two presenters pass "2"; item must not be null, since
        // its fields feed the bean.
        FuncCommunityCourseGuideBean bean = new FuncCommunityCourseGuideBean(communityId, item.resourceContentsId, item.bookId, "1");
        LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(bean));
    }

    public void transToCommunityManagementActivity() {
        transToAct(CommunityManagementActivity.class);
    }
}
