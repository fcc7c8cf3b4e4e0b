/*
 * Loads one page of community members for userId and passes it to the inherited mPresenter. The
 * request runs on the IO scheduler and the result comes back on the Android main thread. Nothing
 * happens when the NetFilter check returns true.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.response.ResponseCommunityMembers;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityMemberModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    /**
     * pageIndex and pageSize go to DataManager unchanged, with no range check here; each page is
     * delivered separately.
     */
    public void getCommunityMembers(String userId, int pageIndex, int pageSize) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.getCommunityMembers(userId, pageIndex, pageSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseCommunityMembers>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(ResponseCommunityMembers responseCommunityMembers) {
                            // Success needs a non-null reply, non-null data and code 200. Any
                            // other reply shows a toast and the presenter hears nothing, whereas a
                            // thrown error reaches mPresenter.onError.
                            if (responseCommunityMembers != null && responseCommunityMembers.data != null
                                    && responseCommunityMembers.code == 200) {
                                mPresenter.loadData(responseCommunityMembers);
                            } else {
                                UIBindToast.instance().showToast("服务端数据出现问题");
                            }
                        }
                    });
        }
    }

}
