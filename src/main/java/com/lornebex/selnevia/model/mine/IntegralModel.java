/*
 * Fetches points records of a given type, and the paged history of points, through the shared
 * DataManager. Results of the typed request are wrapped in IntegralPresenter.ResponseIntegral
 * together with the requested type, so the presenter receiving loadData can tell which type a list
 * belongs to. An empty history page is reported through onError as an EmptyException instead of as
 * data. Request errors go to onError, while null replies only show a toast.
 */
package com.lornebex.selnevia.model.mine;

import com.selnevia.frame.data.net.response.ResponseHistoryIntegralList;
import com.selnevia.frame.data.net.response.ResponseIntegralList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.presenter.mine.IntegralPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegralModel extends BaseModel {
    private DataManager mDataManager = DataManager.newInstance();

    /**
     * Requests the points list for type; type is final because the anonymous subscriber reads it
     * when it wraps the result.
     */
    public void getPersonalInfo(final String type, final int page, int limit) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getIntegralList(type, page, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseIntegralList>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseIntegralList responseIntegralList) {
                        if (null != responseIntegralList && null != responseIntegralList.data) {
                            // The wrapper pairs each reply with the type of the call that asked
                            // for it, so if two calls for different types are in flight at once,
                            // each result still carries its own type.
                            IntegralPresenter.ResponseIntegral responseIntegral = new IntegralPresenter.ResponseIntegral();
                            responseIntegral.responseIntegralList = responseIntegralList;
                            responseIntegral.type = type;
                            mPresenter.loadData(responseIntegral);

                        } else {
                            // The presenter gets no callback in this case, only the user-facing
                            // toast.
                            UIBindToast.instance().showToast("返回值有问题！");
                        }
                    }
                });

    }

    public void getHistoryIntegralList(int paging, int limit) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getHistoryIntegralList(paging, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseHistoryIntegralList>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseHistoryIntegralList responseHistoryIntegralList) {
                        if (null != responseHistoryIntegralList && null != responseHistoryIntegralList.data) {
                            // A list that is null or has size 0 becomes an EmptyException tagged
                            // "History_Integral_Empty", so an empty page reaches the presenter
                            // through onError, not loadData.
                            if (responseHistoryIntegralList.data.list!=null && responseHistoryIntegralList.data.list.size() > 0) {
                                mPresenter.loadData(responseHistoryIntegralList);
                            }else{
                                mPresenter.onError(new EmptyException("History_Integral_Empty"));
                            }
                        } else {
                            // A null reply, or one with null data, differs from an empty page: it
                            // shows a toast and makes no presenter call.
                            UIBindToast.instance().showToast("返回值有问题！");
                        }
                    }
                });
    }
}
