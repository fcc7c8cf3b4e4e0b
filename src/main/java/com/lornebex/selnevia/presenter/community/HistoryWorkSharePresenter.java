/*
 * A presenter for a list of shared work answers. Two methods pass the community, subject, user and
 * paging arguments to the model, which does the loading. getData does not call the model: it
 * builds a page of beans with fixed text in memory and hands it to the base class through
 * loadData, together with a flag saying whether more pages follow.
 */
package com.lornebex.selnevia.presenter.community;

import com.selnevia.frame.data.bean.HistoryWorkShareBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.model.community.HistoryWorkShareModel;

import java.util.ArrayList;
import java.util.List;

public class HistoryWorkSharePresenter extends BasePresenter<HistoryWorkShareModel> {

    public HistoryWorkSharePresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<HistoryWorkShareModel> getModelClass() {
        return HistoryWorkShareModel.class;
    }

    public void getGoodSubjectAnswerList(String communityId, String subjectId, String userId, int pageNo, int pageSize) {
        mModel.getGoodSubjectAnswerList(communityId, subjectId, userId, pageNo, pageSize);
    }

    public void getGoodSubjectAnswerReviewList(String communityId, String subjectId, String userId, int pageNo, int pageSize) {
        mModel.getGoodSubjectAnswerReviewList(communityId, subjectId, userId, pageNo, pageSize);
    }

    /**
     * Holds one page of beans plus the flag that tells the list whether another page can be
     * requested.
     */
    public static class ResponseHistoryWorkShare{
        public List<HistoryWorkShareBean> list = new ArrayList<>();
        public boolean canLoadMore;
    }

    /**
     * Builds exactly pageSize beans, so a pageSize of 0 gives an empty list, and then passes the
     * holder to the base loadData.
     */
    public void getData(int page, int pageSize) {
        ResponseHistoryWorkShare data = new ResponseHistoryWorkShare();
        for (int i = 0; i < pageSize; i++) {
            HistoryWorkShareBean b = new HistoryWorkShareBean();
            b.userAvatarUrl = "";
            b.userName = "张三";
            // Only the bean at index 1 is marked good, so a page needs a pageSize of at least 2 to
            // contain one.
            b.isGood = i == 1;
            b.communityName = "7月份亲子阅读社群（西游记）";
            b.question = "题目：《西游记》的六十二回中，有不少写景诗词，对风景、城池、夜色、宝塔等做了细致的描写，请选择你印象最深的一首，谈谈你的理解并进行简单地赏析。";
            // 3 * 60 * 1000 evaluates to 180000.
            b.audioTime = 3 * 60 * 1000;
            b.audioUrl = "";
            b.txtAnswer = "古殿香灯冷，虚廊叶扫风。寺庙佛前虽然有香炉，但是没人上香，凄冷很不正常。凌云千尺塔，养性几株松，佛塔如此壮观，但是周围松柏寥寥无几，也说明无人打理;落地花无客，檐前蛛网任攀笼。花撒落一地更说明宝塔格格不入！";
            data.list.add(b);
        }
        // With page 1, 2 or 3 the flag is true. From page 4 on it is false, which ends paging.
        data.canLoadMore = page <= 3;
        super.loadData(data);
    }


}
