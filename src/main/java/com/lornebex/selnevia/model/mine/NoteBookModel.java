/*
 * Fetches paged notebooks of choice questions and of subjective questions through the shared
 * DataManager. Both methods follow the same steps: skip when the NetFilter check returns true,
 * request on io, observe on the main thread, then pass the reply to loadData only if it is
 * non-null, has non-null data and carries code 200. Any other reply shows a toast without
 * notifying the presenter, while request errors go to its onError.
 */
package com.lornebex.selnevia.model.mine;

import com.selnevia.frame.data.net.response.ResponseChoiceQuestionNotes;
import com.selnevia.frame.data.net.response.ResponseSubjectQuestionNotes;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoteBookModel extends BaseModel {
    private DataManager mDataManager = DataManager.newInstance();

    /**
     * 选择题笔记本
     */
   public void getChoiceQuestionNotes(int paging, int limit) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // paging and limit are forwarded to DataManager unchanged.
        mDataManager.getChoiceQuestionNotes(paging,limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseChoiceQuestionNotes>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onError only fires when the request itself fails; a rejected reply never
                        // reaches it.
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseChoiceQuestionNotes responseChoiceQuestionNotes) {

                        // A reply fails this check if any one part fails; for example, code 500
                        // with data present still shows the toast.
                        if(null!=responseChoiceQuestionNotes && null!=responseChoiceQuestionNotes.data&&responseChoiceQuestionNotes.code==200){
                            mPresenter.loadData(responseChoiceQuestionNotes);
                        }else{
                            UIBindToast.instance().showToast("服务端数据出现问题");
                        }

                    }
                });
    }
    /**
     * 主观题笔记本
     * */
    public void getSubjectQuestionNotes(int paging, int limit){
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // Same flow as the choice-question notes, against the subjective-question endpoint.
        mDataManager.getSubjectQuestionNotes(paging,limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseSubjectQuestionNotes>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseSubjectQuestionNotes responseSubjectQuestionNotes) {
                        // Same three-part check as the choice-question notes; the contents of data
                        // are not inspected, so an empty page still reaches loadData.
                        if(null!=responseSubjectQuestionNotes && null!=responseSubjectQuestionNotes.data&&responseSubjectQuestionNotes.code==200){
                            mPresenter.loadData(responseSubjectQuestionNotes);
                        }else{
                            UIBindToast.instance().showToast("服务端数据出现问题");
                        }
                    }
                });
    }
}
