/*
 * Loads what a teacher uses to mark subjective questions in a community, and sends back scores and
 * read status. Each call goes through DataManager on the IO scheduler, with results delivered to
 * the inherited mPresenter on the Android main thread. The per-book detail load is the one that
 * reshapes data: it tags each child row with the group position passed in, then wraps the reply in
 * BookInfo with that position and the course id. Loads require a non-null reply, non-null data and
 * code 200, and the two writes require only code 200; anything else shows a toast. No method makes
 * a request or any callback when the NetFilter check returns true.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.request.RequestCommunitySetScore;
import com.selnevia.frame.data.net.request.RequestUpdateReadStatus;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseSubjectQuestionAnswer;
import com.selnevia.frame.data.net.response.ResponseSubjectQuestionMembers;
import com.selnevia.frame.data.net.response.ResponseTeacherCommunityScoreBookInfo;
import com.selnevia.frame.data.net.response.ResponseTeacherCommunityScoreBooks;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.listview.ExpandChildBean;
import com.selnevia.frame.widget.toast.UIBindToast;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommunityScoreModel extends BaseModel {

    /**
     * Obtained from DataManager.newInstance() when the model is created and used by every request
     * here.
     */
    private DataManager mDataManager = DataManager.newInstance();

    /**
     * Calls the score book list with communityId, unlike CommunityEditModel's method of the same
     * name, which passes a userId to a different DataManager call.
     */
    public void getTeacherCommunityBookList(String communityId) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.getTeacherCommunityScoreBookList(communityId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseTeacherCommunityScoreBooks>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(ResponseTeacherCommunityScoreBooks responseTeacherCommunityBooks) {
                            if (responseTeacherCommunityBooks != null && responseTeacherCommunityBooks.data != null
                                    && responseTeacherCommunityBooks.code == 200) {
                                mPresenter.loadData(responseTeacherCommunityBooks);
                            } else {
                                UIBindToast.instance().showToast("服务端数据出现问题");
                            }
                        }
                    });
        }
    }

    /**
     * groupPosition is not sent to the server. It is only copied into each child row and into the
     * BookInfo handed to the presenter, and courseId is likewise reused as BookInfo.bookId.
     */
    public void getTeacherCommunityScoreBookInfoList(String courseId, String userId, int groupPosition) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.getTeacherCommunityScoreBookInfoList(courseId, userId)
                    .doOnNext(new Action1<ResponseTeacherCommunityScoreBookInfo>() {
                        @Override
                        public void call(ResponseTeacherCommunityScoreBookInfo response) {
                            // A reply without data passes through untouched and then fails the
                            // check in onNext.
                            if (response == null || response.data == null) {
                                return;
                            }
                            // The beans themselves are modified, not copied; only the list is new.
                            // With groupPosition 3 and two rows, both rows get parentPosition 3,
                            // and response.data is replaced by a two-element list of the same
                            // objects.
                            List<ExpandChildBean> tempList = response.data;
                            List<ExpandChildBean> childList = new ArrayList<>();
                            for (int i = 0; i < tempList.size(); i++) {
                                ExpandChildBean bean = tempList.get(i);
                                bean.parentPosition = groupPosition;
                                childList.add(bean);
                            }
                            response.data = childList;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseTeacherCommunityScoreBookInfo>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(ResponseTeacherCommunityScoreBookInfo responseTeacherCommunityScoreBookInfo) {
                            // Success needs non-null data and code 200, checked after the tagging
                            // above has already run.
                            if (responseTeacherCommunityScoreBookInfo != null && responseTeacherCommunityScoreBookInfo.data != null
                                    && responseTeacherCommunityScoreBookInfo.code == 200) {
                                // The wrapper pairs each reply with the courseId and groupPosition
                                // of the call that fetched it, so loadData receives all three
                                // together.
                                BookInfo bookInfo = new BookInfo();
                                bookInfo.response = responseTeacherCommunityScoreBookInfo;
                                bookInfo.bookId = courseId;
                                bookInfo.groupPosition = groupPosition;
                                mPresenter.loadData(bookInfo);
                            } else {
                                UIBindToast.instance().showToast("服务端数据出现问题");
                            }
                        }
                    });
        }
    }

    /**
     * Loads a member list keyed by bookId, unitId and questionName together. A reply is delivered
     * only with non-null data and code 200; otherwise a toast is shown.
     */
    public void getTeachSubjectiveQuestionUserList(String bookId, String unitId, String questionName) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.getTeachSubjectiveQuestionUserList(bookId, unitId, questionName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseSubjectQuestionMembers>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(ResponseSubjectQuestionMembers responseTeacherCommunityScoreBookInfo) {
                            if (responseTeacherCommunityScoreBookInfo != null && responseTeacherCommunityScoreBookInfo.data != null
                                    && responseTeacherCommunityScoreBookInfo.code == 200) {
                                mPresenter.loadData(responseTeacherCommunityScoreBookInfo);
                            } else {
                                UIBindToast.instance().showToast("服务端数据出现问题");
                            }
                        }
                    });
        }
    }

    /**
     * Loads the ResponseSubjectQuestionAnswer for questionId and userId, with the same delivery
     * check as the other loads.
     */
    public void getTeachUserSubjectiveQuestion(String questionId, String userId) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.getTeachUserSubjectiveQuestion(questionId, userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseSubjectQuestionAnswer>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(ResponseSubjectQuestionAnswer campSubjectQuestionAnswer) {
                            if (campSubjectQuestionAnswer != null && campSubjectQuestionAnswer.data != null
                                    && campSubjectQuestionAnswer.code == 200) {
                                mPresenter.loadData(campSubjectQuestionAnswer);
                            } else {
                                UIBindToast.instance().showToast("服务端数据出现问题");
                            }
                        }
                    });
        }
    }

    /**
     * Sends body as given. Success is judged by code 200 alone, and a failing code shows a toast
     * rather than calling onError, so the presenter hears only of thrown errors.
     */
    public void saveUserSubjectiveQuestionScore(RequestCommunitySetScore body) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.saveUserSubjectiveQuestionScore(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseResponse>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse != null && baseResponse.code == 200) {
                                mPresenter.loadData(baseResponse);
                            } else {
                                UIBindToast.instance().showToast("服务端数据出现问题");
                            }
                        }
                    });
        }
    }

    /**
     * Follows the same rules as the score save. Both writes hand a BaseResponse to the same
     * loadData, so its type alone does not tell which write finished.
     */
    public void updateReadStatus(RequestUpdateReadStatus body) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.updateReadStatus(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseResponse>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse != null && baseResponse.code == 200) {
                                mPresenter.loadData(baseResponse);
                            } else {
                                UIBindToast.instance().showToast("服务端数据出现问题");
                            }
                        }
                    });
        }
    }


    /**
     * Result of getTeacherCommunityScoreBookInfoList: the reply with its rows already tagged, plus
     * the courseId, stored as bookId, and the groupPosition of the call that fetched it.
     */
    public static class BookInfo {

        public ResponseTeacherCommunityScoreBookInfo response;
        public String bookId;
        public int groupPosition;
    }

}
