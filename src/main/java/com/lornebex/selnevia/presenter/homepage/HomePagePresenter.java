/*
 * A presenter for the home page. It has three loaders, for the book share list, the banners and
 * paged community activities, each forwarded to the model without change. The remaining methods
 * open other screens. Screens that need an argument get it in a Bundle under the key "URL" or
 * "ID", and the test book screen is the only one started for a result.
 */
package com.lornebex.selnevia.presenter.homepage;

import android.os.Bundle;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.common.WebActivity;
import com.lornebex.selnevia.activity.homepage.CampInfoActivity;
import com.lornebex.selnevia.activity.homepage.CampListActivity;
import com.lornebex.selnevia.activity.homepage.ResearchStudyListActivity;
import com.lornebex.selnevia.activity.selfstudy.BookListActivity;
import com.lornebex.selnevia.activity.selfstudy.SearchActivity;
import com.lornebex.selnevia.activity.selfstudy.TestBookInfoActivity;
import com.lornebex.selnevia.model.homepage.HomePageModel;

public class HomePagePresenter extends BasePresenter<HomePageModel> {

    public HomePagePresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<HomePageModel> getModelClass() {
        return HomePageModel.class;
    }

    /**
     * Takes no arguments, so whatever the model loads is decided by the model alone.
     */
    public void getBookShareList() {
        mModel.getBookShareList();
    }

    public void getBannerList() {
        mModel.getBannerList();
    }

    /**
     * Page number and page size reach the model unchanged, so the caller decides where paging
     * starts.
     */
    public void getCommunityActivityList(int pageNo,int pageSize) {
        mModel.getCommunityActivityList(pageNo,pageSize);
    }

    /**
     * The search screen needs no arguments.
     */
    public void transToSearchActivity() {
        transToAct(SearchActivity.class);
    }

    public void transToBookListAActivity() {
        transToAct(BookListActivity.class);
    }

    public void transToCampListActivity() {
        transToAct(CampListActivity.class);
    }

    /**
     * The link goes under the key "URL", which the web screen has to read.
     */
    public void transToWebActivity(String url) {
        final Bundle bundle = new Bundle();
        bundle.putString("URL",url);
        transToAct(WebActivity.class,bundle);
    }

    /**
     * Opens the same camp detail screen as the camp list does, with the id under the same key
     * "ID".
     */
    public void transToCampInfoActivity(String campId) {
        final Bundle bundle = new Bundle();
        bundle.putString("ID",campId);
        transToAct(CampInfoActivity.class,bundle);
    }

    /**
     * Unlike the other screens here, this one is started for a result, so the home page can
     * receive one when it closes.
     */
    public void transToTestBookInfoActivity(String testBookId) {
        final Bundle bundle = new Bundle();
        bundle.putString("ID",testBookId);
        transToActForResult(TestBookInfoActivity.class,bundle);
    }

    /**
     * The list screen's own presenter loads the studies.
     */
    public void transToResearchStudyListActivity() {
        transToAct(ResearchStudyListActivity.class);
    }
}
