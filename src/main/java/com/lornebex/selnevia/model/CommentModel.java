/*
 * Saves a book comment for the current user and passes the server's response to the presenter.
 * Nothing is sent when the network filter returns true.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.net.request.RequestSaveBookComment;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentModel extends BaseModel {
    private DataManager mDataManager;

    public CommentModel() {
        super();
        this.mDataManager = DataManager.newInstance();
    }

    /**
     * 保存书籍评论
     *
     * @param bookId     图书ID
     * @param content    内容
     * @param starRating 评分
     */
    public void saveBookComment(String bookId, String content, String starRating) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // The request combines the book id, content and rating with the user id from UserConfig at
        // the time of the call.
        mDataManager.saveBookComment(new RequestSaveBookComment(bookId, content, starRating, UserConfig.getInstance().getUserId())).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Every response reaches the presenter, whatever its code, so checking for
                        // success is left to the presenter.
                        mPresenter.loadData(baseResponse);
                    }
                });
    }
}
