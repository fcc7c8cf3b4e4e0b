/*
 * Presenter for book search. The search screen checks a keyword, logs it and hands over to the
 * results screen, which pages through results and hot words via the model. Opening a result
 * records it in transJoinBean. refreshJoinStateForResultToInfo can later mark that book as joined,
 * pass it to the view with loadData and trigger a refresh of the self-study home.
 */
package com.lornebex.selnevia.presenter.selfstudy;

import android.os.Bundle;
import android.text.TextUtils;

import com.selnevia.frame.data.bean.SearchBean;
import com.selnevia.frame.data.bean.SearchHotBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.util.eventbus.EventBusManger;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncSearchBean;
import com.lornebex.record.bean.FuncSearchResultClickBean;
import com.lornebex.selnevia.activity.selfstudy.SearchResultActivity;
import com.lornebex.selnevia.activity.selfstudy.TestBookInfoActivity;
import com.lornebex.selnevia.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchModel> {
    public SearchPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<SearchModel> getModelClass() {
        return SearchModel.class;
    }

    /**
     * 搜索
     *
     * @param keyword keyword
     */
    public void search(String keyword) {
        // A null or empty keyword shows a prompt and stops, so nothing is logged or opened.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索的内容");
            return;
        }
        // Logs the search as JSON with the "ZD-FUN-" prefix argument before navigating.
        LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncSearchBean(keyword)));
        Bundle bundle = new Bundle();
        bundle.putString("KEYWORD", keyword);
        transToAct(SearchResultActivity.class, bundle);
        finishTheAct();
    }

    /**
     * Overload used for paged results. It skips the empty check and the logging done by the
     * single-argument version.
     */
    public void search(String keyword, int pageNo, int total) {
        mModel.searchBooks(keyword, pageNo, total);
    }

    /**
     * 热门词
     */
    public void getHotList() {
        mModel.searchHotBooks();
    }

    /**
     * 将所在的书加入书架
     */
    public void joinSelfStudyRoom(SearchBean bean, int position) {
        mModel.addToBookShelf(bean, position);
    }

    /**
     * Stores the bean and its list position before launching, so refreshJoinStateForResultToInfo
     * can later update that exact row. partternStr is used only in the click log, and Join_Success
     * passes the current joined state to the detail screen.
     */
    public void transToTestBookInfoActivity(SearchBean bean, int position, String partternStr) {
        transJoinBean = new JoinBean();
        transJoinBean.bean = bean;
        transJoinBean.index = position;
        LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncSearchResultClickBean(partternStr, bean.id)));
        Bundle bundle = new Bundle();
        bundle.putString("ID", bean.id);
        bundle.putBoolean("Join_Success", bean.isJoin());
        transToActForResult(TestBookInfoActivity.class, bundle);
    }

    /**
     * Unlike the bean overload, this one stores no JoinBean and finishes the current screen after
     * launching.
     */
    public void transToTestBookInfoActivity(String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", bookId);
        transToActForResult(TestBookInfoActivity.class, bundle);
        finishTheAct();
    }

    /**
     * Set only by the bean overload of transToTestBookInfoActivity. It stays null otherwise, and
     * then the refresh does nothing.
     */
    private JoinBean transJoinBean;
    /**
     * Result code constant; nothing in this class reads it.
     */
    public static final int AddToSelfStudyPlaceResultCode = 1;

    /**
     * Marks the stored book as joined and hands the JoinBean, with its position, to loadData.
     * transJoinBean is not cleared, so a second call repeats the same update.
     */
    public void refreshJoinStateForResultToInfo() {
        if (transJoinBean != null) {
            transJoinBean.bean.setJoin();
            loadData(transJoinBean);
            //刷新首页，假装也请求了网络
            EventBusManger.refreshSelfStudyIndexByNet();
        }
    }

    /**
     * Holder that splits hot words into a grid list and a plain list; both start empty rather than
     * null.
     */
    public static class HotListS {//搜索热门词
        public List<SearchHotBean> gridList = new ArrayList<>();
        public List<SearchHotBean> listList = new ArrayList<>();
    }

    /**
     * Pairs a search result with its index in the result list.
     */
    public static class JoinBean {
        public SearchBean bean;
        public int index;
    }
}
