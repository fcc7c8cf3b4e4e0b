/*
 * Builds and submits answers for a community question challenge. Choice answers are collected one
 * at a time into a list, and a getRequest variant then wraps that list in a save request, with or
 * without a written answer event. If the answer has attachments, one of the upload methods sends
 * the files first. Its success callback copies the returned ids into the event's attaIdList and
 * only then calls submit, so the save happens after the upload. A failed upload is logged and
 * passed to the presenter's onError instead of being submitted.
 */
package com.lornebex.selnevia.presenter.community;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.bean.AnswerBean;
import com.selnevia.frame.data.bean.AnswerWriteQuestionBean;
import com.selnevia.frame.data.net.request.RequestSaveCommunityAnswers;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.selnevia.frame.util.LogUtil;
import com.lornebex.selnevia.model.common.NetCallback;
import com.lornebex.selnevia.model.common.UploadImgSModel;
import com.lornebex.selnevia.model.community.QuestionChallengeModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionChallengePresenter extends BasePresenter<QuestionChallengeModel> {

    public QuestionChallengePresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<QuestionChallengeModel> getModelClass() {
        return QuestionChallengeModel.class;
    }

    /**
     * The upload model is created here rather than by the base class. Each upload method replaces
     * its listener, and destroy releases it.
     */
    private UploadImgSModel mUploadFileModel = new UploadImgSModel();

    public void getCommunityQuestions(String communityId,String bookId, String subjectId) {
        mModel.getCommunityQuestions(communityId, bookId, subjectId);
    }

    /**
     * Creates the list on the first call and then appends. Calling it twice with the same bean
     * stores both entries.
     */
    public void addAnswerChoiceQuestionBean(AnswerBean answerBean) {
        if (answerBeans == null) {
            answerBeans = new ArrayList<>();
        }
        answerBeans.add(answerBean);
    }

    /**
     * Stays null until addAnswerChoiceQuestionBean is called, so a request built before any choice
     * answer carries a null list.
     */
    private List<AnswerBean> answerBeans;

    /**
     * @param subjectiveQuestionId 主观题ID
     * @param resourceContentsId 子目录ID
     * @param orderNo 第几题
     */
    public RequestSaveCommunityAnswers getRequest(String communityId, String content, long audioTime, int type, String subjectiveQuestionId, String resourceContentsId,String bookId,int orderNo) {
        final RequestSaveCommunityAnswers request = new RequestSaveCommunityAnswers();
        request.communityId = communityId;

        AnswerWriteQuestionBean event = new AnswerWriteQuestionBean();
        event.attaIdList = new ArrayList<>();
        event.communityId = communityId;
        event.content = content;
        // The user id is read from UserConfig when the request is built, not when it is submitted.
        event.userId = UserConfig.getInstance().getUserId();
        event.subjectiveQuestionId = subjectiveQuestionId;
        event.resourceContentsId = resourceContentsId;
        event.orderNo = orderNo;
        event.bookId = bookId;
        request.event = event;
        
        request.times = audioTime;
        request.type = type;
        // Stores a reference to the presenter's list, not a copy, so answers added after this call
        // also appear in the request.
        request.list = answerBeans;
        return request;
    }

    /**
     * The event is left null, so a request built here must go straight to submit. Every upload
     * callback writes to request.event and would fail on it.
     */
    public RequestSaveCommunityAnswers getRequestOnlyChoice(String communityId,long audioTime,int type) {
        final RequestSaveCommunityAnswers request = new RequestSaveCommunityAnswers();
        request.communityId = communityId;
        request.times = audioTime;
        request.type = type;
        request.list = answerBeans;
        request.event = null;
        return request;
    }

    /**
     * Sends the request through the model as it stands, so the attachment ids must already be set.
     */
    public void submit(RequestSaveCommunityAnswers request) {
        mModel.submitCommunityAnswers(request);
    }

    /**
     * Uploads the image paths and then submits. A successful result that is not
     * UploadImgSModel.DATA is ignored: nothing is submitted and no error is reported.
     */
    public void uploadImages(List<String> paths, final RequestSaveCommunityAnswers request) {
        mUploadFileModel.setNetListener(new NetCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof UploadImgSModel.DATA) {
                    UploadImgSModel.DATA data = (UploadImgSModel.DATA) result;
                    request.event.attaIdList = data.list;
                    submit(request);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the request is not submitted; the view is told, as for a failed submit.
                LogUtil.logLimit(e.getMessage());
                QuestionChallengePresenter.this.onError(e);
            }
        }).uploadImgS(paths);
    }

    /**
     * audioTime goes to the upload only. The request's own times field was set when the request
     * was built.
     */
    public void uploadAudio(String audioPath,long audioTime,final RequestSaveCommunityAnswers request) {
        mUploadFileModel.setNetListener(new NetCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof UploadImgSModel.DATA) {
                    UploadImgSModel.DATA data = (UploadImgSModel.DATA) result;
                    request.event.attaIdList = data.list;
                    submit(request);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logLimit(e.getMessage());
                QuestionChallengePresenter.this.onError(e);
            }
        }).uploadAudio(audioPath,audioTime);
    }

    /**
     * Follows the same order as the image upload: upload the file, then copy the returned ids into
     * the event and submit.
     */
    public void uploadVideo(String videoPath,long videoTime,final RequestSaveCommunityAnswers request) {
        mUploadFileModel.setNetListener(new NetCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof UploadImgSModel.DATA) {
                    UploadImgSModel.DATA data = (UploadImgSModel.DATA) result;
                    request.event.attaIdList = data.list;
                    submit(request);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logLimit(e.getMessage());
                QuestionChallengePresenter.this.onError(e);
            }
        }).uploadVideo(videoPath,videoTime);
    }

    /**
     * The upload model's subscriptions are released before the base teardown runs.
     */
    @Override
    public void destroy() {
        mUploadFileModel.unSubscribe();
        super.destroy();
    }
}
