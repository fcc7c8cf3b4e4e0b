/*
 * Loads one test book's details by id and adds that book to the bookshelf. searchBooks fetches
 * test book info and passes only its data part to the presenter. A shelf add with a non-null reply
 * sends the string Join_Success to loadData and posts a self-study index refresh event. Requests
 * run on the IO scheduler with results on the main thread, and are skipped when the network filter
 * blocks.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.net.request.RequestAddToBookShelf;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseTestBookInfo;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.util.eventbus.EventBusManger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestBookInfoModel extends BaseModel {
    private DataManager mDataManager;


    public TestBookInfoModel(){
        this.mDataManager = DataManager.newInstance();
    }
    /**
     * 搜索书籍
     */
    public void searchBooks(final String id) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // The id selects which test book's info is fetched.
        mDataManager.getTestBookInfo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseTestBookInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseTestBookInfo searchResults) {
                        // Only the data field reaches the presenter; a null body or null data
                        // produces no callback.
                        if (searchResults != null && searchResults.data != null) {
                            mPresenter.loadData(searchResults.data);
                        }
                    }
                });
    }

    public void addToBookShelf(final String bookId) {
        if (FilterManger.instance().filter(new NetFilter())) return;
        // The shelf request pairs bookId with the user id stored in UserConfig.
        mDataManager.addToBookShelf(new RequestAddToBookShelf(bookId, UserConfig.getInstance().getUserId()))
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
                        // Any non-null reply is treated as joined, whatever its code; a null reply
                        // is ignored.
                        if (baseResponse == null) {
                        } else {
                            // The presenter receives the plain string Join_Success rather than the
                            // response, followed by the refresh event.
                            mPresenter.loadData("Join_Success");
                            EventBusManger.refreshSelfStudyIndexByNet();
                        }
                    }
                });
    }
}
