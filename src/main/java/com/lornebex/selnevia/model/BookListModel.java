/*
 * Runs a paged book search through DataManager and sends the result to the presenter. Requests
 * start only when the network filter passes. The work runs on an IO thread and the callbacks come
 * back on the Android main thread. An empty result is sent as an error rather than as data.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.data.net.response.ResponseSearchResults;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.state.exception.EmptyException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BookListModel extends BaseModel {
    private DataManager mDataManager;

    public BookListModel() {
        super();
        this.mDataManager = DataManager.newInstance();
    }

    /**
     * 搜索图书
     *
     * @param keyword  关键字
     * @param page     页码
     * @param pageSize 每页数量
     */
    public void searchBooks(String keyword, int page, int pageSize) {
        // When the filter returns true, the method returns without a request and without any
        // callback, so the presenter is never told.
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // subscribeOn runs the request on the IO scheduler, and observeOn delivers onNext and
        // onError on the main thread, where the presenter can touch views.
        mDataManager.searchBooks(keyword, page, pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseSearchResults>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseSearchResults responseSearchBooks) {
                        // A null response, null data or a list with no items becomes an
                        // EmptyException carrying a no-results message. The presenter therefore
                        // gets it through onError instead of loadData.
                        if (responseSearchBooks == null || responseSearchBooks.data == null || responseSearchBooks.data.list.size() <= 0) {
                            mPresenter.onError(new EmptyException("暂时未搜索到相关书籍！"));
                        } else {
                            mPresenter.loadData(responseSearchBooks);
                        }
                    }
                });
    }

}
