/*
 * Loads teacher-side community data: managed books, per-book info, passed and not-passed user
 * lists, accuracy lists and subjective homework lists, each through its own DataManager request.
 * Every method follows the same path. It returns silently when the network filter returns true and
 * runs the request on the io scheduler. Then, on the main thread, it hands the response to
 * mPresenter only if it is non-null, has non-null data and has code 200, and otherwise shows a
 * toast. Errors go to mPresenter.onError after BaseSubscriber's own handling. Book info is the one
 * result wrapped, in BookInfo, so it carries the context of its request.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.response.ResponseCommunityQuestionAccuracy;
import com.selnevia.frame.data.net.response.ResponseCommunitySubjectQuestion;
import com.selnevia.frame.data.net.response.ResponseNotPassedUserListInComBookResource;
import com.selnevia.frame.data.net.response.ResponsePassedUserListInComBookResource;
import com.selnevia.frame.data.net.response.ResponseTeacherCommunityBookInfo;
import com.selnevia.frame.data.net.response.ResponseTeacherCommunityBooks;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityDataModel extends BaseModel {

    /**
     * Created once per model and shared by every request method.
     */
    private DataManager mDataManager;

    public CommunityDataModel() {
        mDataManager = DataManager.newInstance();
    }

    /**
     * 获取老师管理的社区书籍
     * @param communityId
     */
    public void getTeacherCommunityBookList(String communityId) {
        // A true filter result drops the request with no presenter callback, so a view waiting for
        // data gets neither loadData nor onError.
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // communityId is forwarded as is, and the returned list is handed over without filtering.
        mDataManager.getTeacherCommunityBookList(communityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseTeacherCommunityBooks>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first, then the presenter is told; every method here
                        // uses the same order.
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseTeacherCommunityBooks responseTeacherCommunityBooks) {
                        // All three checks must pass. A reply whose code is not 200 leads to a
                        // toast even when data is present, and the presenter is not called.
                        if (responseTeacherCommunityBooks != null
                                && responseTeacherCommunityBooks.data != null
                                && responseTeacherCommunityBooks.code == 200){
                            mPresenter.loadData(responseTeacherCommunityBooks);
                        } else {
                            // The presenter is not called for a bad reply, so the toast is the
                            // only signal.
                            UIBindToast.instance().showToast("服务端数据出现问题");
                        }
                    }
                });
    }

    /**
     * 获取老师管理的社区书籍的书籍信息
     * @param bookId
     * @param userId
     */
    public void getTeacherCommunityBookInfoList(String bookId, String userId, int groupPosition) {
        // groupPosition is never sent to the server; it only travels with the result.
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // Only bookId and userId reach the request. The values captured by the subscriber below
        // tie the reply to its group.
        mDataManager.getTeacherCommunityBookInfoList(bookId, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseTeacherCommunityBookInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseTeacherCommunityBookInfo responseTeacherCommunityBookInfo) {
                        if (responseTeacherCommunityBookInfo != null
                                && responseTeacherCommunityBookInfo.data != null
                                && responseTeacherCommunityBookInfo.code == 200) {
                            // The response alone does not say which book or list group it answers,
                            // so the captured bookId and groupPosition are packed with it. Several
                            // of these requests may be pending at once and finish in any order.
                            BookInfo book = new BookInfo();
                            book.response = responseTeacherCommunityBookInfo;
                            book.bookId = bookId;
                            book.groupPosition = groupPosition;
                            mPresenter.loadData(book);
                        } else {
                            UIBindToast.instance().showToast("服务端数据出现问题");
                        }
                    }
                });
    }

    /**
     * 获取老师管理的社区书籍的已通过用户的列表
     */
    public void getPassedUserListInCommunityBookResource(String bookId, String subjectId,String keyword, int type, int page, int pageSize) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // The passed and not-passed lists take the same parameters. page and pageSize are
        // forwarded unchanged, so paging is driven by the caller.
        mDataManager.getPassedUserListInCommunityBookResource(bookId, subjectId,keyword, type, page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponsePassedUserListInComBookResource>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponsePassedUserListInComBookResource responsePassedUserListInComBookResource) {
                        if (responsePassedUserListInComBookResource != null
                                && responsePassedUserListInComBookResource.data != null
                                && responsePassedUserListInComBookResource.code == 200) {
                            mPresenter.loadData(responsePassedUserListInComBookResource);
                        } else {
                            UIBindToast.instance().showToast("服务端数据出现问题");
                        }
                    }
                });
    }

    /**
     * 获取老师管理的社区书籍的未通过用户的列表
     */
    public void getNotPassedUserListInCommunityBookResource(String bookId, String subjectId,String keyword, int type, int page, int pageSize) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // Mirrors the passed-user request with a different endpoint and response type. The
        // presenter receives the raw response, so the two results are told apart only by their
        // class.
        mDataManager.getNotPassedUserListInCommunityBookResource(bookId, subjectId,keyword, type, page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseNotPassedUserListInComBookResource>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseNotPassedUserListInComBookResource responseNotPassedUserListInComBookResource) {
                        if (responseNotPassedUserListInComBookResource != null
                                && responseNotPassedUserListInComBookResource.data != null
                                && responseNotPassedUserListInComBookResource.code == 200) {
                            mPresenter.loadData(responseNotPassedUserListInComBookResource);
                        } else {
                            UIBindToast.instance().showToast("服务端数据出现问题");
                        }
                    }
                });
    }

    /**
     * 查看正确率
     * @param userId
     * @param bookId
     * @param subjectId
     * @param page
     * @param pageSize
     */
    public void getTeachUserQuestionScaleList(String userId, String bookId, String subjectId, int page, int pageSize) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // The parameter order here is userId, bookId, subjectId, unlike the book-resource lists,
        // which start with bookId.
        mDataManager.getTeachUserQuestionScaleList(userId, bookId, subjectId, page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseCommunityQuestionAccuracy>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseCommunityQuestionAccuracy responseCommunityQuestionAccuracy) {
                        if (responseCommunityQuestionAccuracy != null
                                && responseCommunityQuestionAccuracy.data != null
                                && responseCommunityQuestionAccuracy.code == 200) {
                            mPresenter.loadData(responseCommunityQuestionAccuracy);
                        } else {
                            UIBindToast.instance().showToast("服务端数据出现问题");
                        }
                    }
                });
    }

    /**
     * 查看学生的作业情况
     * @param userId
     * @param bookId
     * @param subjectId
     * @param page
     * @param pageSize
     */
    public void getTeachUserSubjectiveList(String userId, String bookId, String subjectId, int page, int pageSize) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // Same paging and validation as the accuracy request; only the endpoint and response type
        // differ.
        mDataManager.getTeachUserSubjectiveList(userId, bookId, subjectId, page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseCommunitySubjectQuestion>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseCommunitySubjectQuestion responseCommunitySubjectQuestion) {
                        if (responseCommunitySubjectQuestion != null
                                && responseCommunitySubjectQuestion.data != null
                                && responseCommunitySubjectQuestion.code == 200) {
                            mPresenter.loadData(responseCommunitySubjectQuestion);
                        } else {
                            UIBindToast.instance().showToast("服务端数据出现问题");
                        }
                    }
                });
    }

    /**
     * Wrapper passed to mPresenter.loadData for book info: the validated response plus the bookId
     * and groupPosition the request was made with.
     */
    public static class BookInfo {
        /**
         * Response that has already passed the non-null, data and code 200 checks.
         */
        public ResponseTeacherCommunityBookInfo response;
        public String bookId;
        /**
         * List group index supplied by the caller and returned unchanged.
         */
        public int groupPosition;
    }

}
