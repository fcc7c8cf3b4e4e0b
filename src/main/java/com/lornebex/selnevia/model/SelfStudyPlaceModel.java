/*
 * Loads a page of bookshelf entries and passes the response to the presenter. An empty or missing
 * list becomes an EmptyException sent to onError. The request runs on the IO scheduler with
 * results on the main thread, and nothing is sent when the network filter blocks.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.data.net.response.ResponseBookShelfList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.state.exception.EmptyException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelfStudyPlaceModel extends BaseModel{
    private DataManager mDataManager;


    public SelfStudyPlaceModel(){
        this.mDataManager = DataManager.newInstance();
    }

    /**
     * pageIndex and pageSize are passed unchanged to DataManager.
     */
    public void getShelfBooks(int pageIndex, int pageSize) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getShelfBooks(pageIndex, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBookShelfList>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseBookShelfList bookShelfList) {
                        // A null body, null data or zero entries all take the EmptyException path,
                        // so the presenter sees an empty shelf through onError.
                        if (bookShelfList == null || bookShelfList.data == null || bookShelfList.data.list.size() <= 0) {
                            mPresenter.onError(new EmptyException("暂无书目，快去添加吧！"));
                        }else {
                            mPresenter.loadData(bookShelfList);
                        }
                    }
                });
    }
}
