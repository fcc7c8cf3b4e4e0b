/*
 * Handles book search, adding a search hit to the bookshelf and loading the hot-search list, all
 * through DataManager. Requests run on the IO scheduler and results arrive on the main thread.
 * Empty search results reach the presenter as an EmptyException through onError, while an empty
 * hot list produces no callback at all. Data bound for the presenter is wrapped in
 * SearchPresenter's JoinBean and HotListS types. A successful shelf add also posts an event that
 * asks the self-study index to refresh from the network.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.bean.SearchBean;
import com.selnevia.frame.data.bean.SearchHotBean;
import com.selnevia.frame.data.net.request.RequestAddToBookShelf;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseHotSearch;
import com.selnevia.frame.data.net.response.ResponseSearchResults;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.util.eventbus.EventBusManger;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.lornebex.selnevia.presenter.selfstudy.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchModel extends BaseModel{
    private DataManager mDataManager;


    public SearchModel(){
        this.mDataManager = DataManager.newInstance();
    }
    /**
     * 搜索书籍
     */
    public void searchBooks(final String searchNameOrIsbn, final int pageIndex, final int pageSize) {
        if (FilterManger.instance().filter(new NetFilter())) return;
        mDataManager.searchBooks(searchNameOrIsbn, pageIndex, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseSearchResults>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseSearchResults searchResults) {
                        // A null body, null data or zero hits all go down the error path as an
                        // EmptyException, so the presenter receives them through onError, not
                        // loadData.
                        if (searchResults == null || searchResults.data == null || searchResults.data.list.size() <= 0){
                            mPresenter.onError(new EmptyException("暂时未搜索到相关书籍！"));
                        }else{
                            mPresenter.loadData(searchResults);
                        }
                    }
                });
    }

    public void addToBookShelf(final SearchBean searchBean, final int index) {
        if (FilterManger.instance().filter(new NetFilter())) return;
        // The shelf request pairs the searched book's id with the user id stored in UserConfig.
        mDataManager.addToBookShelf(new RequestAddToBookShelf(searchBean.id, UserConfig.getInstance().getUserId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Any non-null reply counts as success, because its code is not read; a
                        // null reply does nothing.
                        if (baseResponse == null) {
                        } else {
                            SearchPresenter.JoinBean bean = new SearchPresenter.JoinBean();
                            bean.index = index;
                            // setJoin changes the caller's SearchBean itself, and index tells the
                            // presenter which row was added.
                            searchBean.setJoin();
                            bean.bean = searchBean;
                            mPresenter.loadData(bean);
                            // The refresh event is posted after loadData, so the presenter's
                            // update comes first.
                            EventBusManger.refreshSelfStudyIndexByNet();
                        }
                    }
                });
    }


    /**
     * 搜索热门
     */
    public void searchHotBooks() {
        if (FilterManger.instance().filter(new NetFilter())) return;
        mDataManager.searchHotBooks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseHotSearch>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseHotSearch searchResults) {
                        // An empty or missing hot list ends here without any presenter call.
                        if (searchResults == null || searchResults.data == null || searchResults.data.list.size() <= 0){
                        }else{
                            SearchPresenter.HotListS hotList = new SearchPresenter.HotListS();
                            List<SearchBean> list = searchResults.data.list;
                            // The first three hits go to gridList and the rest go to listList,
                            // each numbered from 1 by its position. For example, 5 hits put
                            // orderNo 1 to 3 in the grid and 4 and 5 in the list; 2 hits put 1 and
                            // 2 in the grid and leave the list empty.
                            if (list.size() > 3){
                                hotList.gridList = new ArrayList<>();
                                for (int i = 0; i < 3; i++) {
                                    SearchHotBean bean = new SearchHotBean();
                                    bean.orderNo = i + 1;
                                    bean.searchBean = list.get(i);
                                    hotList.gridList.add(bean);
                                }
                                hotList.listList = new ArrayList<>();
                                for (int i = 3; i < list.size(); i++) {
                                    SearchHotBean bean = new SearchHotBean();
                                    bean.orderNo = i + 1;
                                    bean.searchBean = list.get(i);
                                    hotList.listList.add(bean);
                                }
                            }else{
                                hotList.gridList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    SearchHotBean bean = new SearchHotBean();
                                    bean.orderNo = i + 1;
                                    bean.searchBean = list.get(i);
                                    hotList.gridList.add(bean);
                                }
                                // With three or fewer hits, listList is set to an empty list
                                // rather than left null.
                                hotList.listList = new ArrayList<>();
                            }
                            mPresenter.loadData(hotList);
                        }
                    }
                });
    }
}
