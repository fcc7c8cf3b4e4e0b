/*
 * Loads the data a community edit screen uses and saves the edits. Each call goes through
 * DataManager on the IO scheduler and reports back on the Android main thread through the
 * inherited mPresenter. Saving becomes a two-step chain when a cover file is given:
 * uploadCampCover uploads the image, writes the returned address into the request's coverUrl, and
 * then calls setCommunityEditInfo. With no file, it calls setCommunityEditInfo directly. Every
 * public method first asks FilterManger to filter a new NetFilter, and when that returns true it
 * sends nothing and notifies no one. A load reply with a non-200 code or null data only shows a
 * toast, while a failed save is passed to mPresenter.onError.
 */
package com.lornebex.selnevia.model.community;

import android.text.TextUtils;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.bean.UploadFileResponseBean;
import com.selnevia.frame.data.net.request.RequestCommunityEditInfo;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseCommunityEditInfo;
import com.selnevia.frame.data.net.response.ResponseGetBookList;
import com.selnevia.frame.data.net.response.ResponseTeacherCommunityBooks;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.toast.UIBindToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityEditModel extends BaseModel {

    /**
     * Obtained from DataManager.newInstance() when the model is created; every request in this
     * class goes through it.
     */
    private DataManager mDataManager = DataManager.newInstance();

    /**
     * Requests the book list for userId. A reply reaches mPresenter.loadData only when it is
     * non-null, has non-null data and code 200; otherwise a toast is shown and the presenter gets
     * neither loadData nor onError.
     */
    public void getTeacherCommunityBookList(String userId) {
        // When the filter returns true, the request is skipped entirely and no callback of any
        // kind is made.
        if (!FilterManger.instance().filter(new NetFilter())) {
            // subscribeOn(Schedulers.io()) applies to the whole chain wherever it sits, so the
            // call runs on the IO scheduler while observeOn delivers onNext and onError on the
            // Android main thread.
            mDataManager.getTeacherCommunityBookList(userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseTeacherCommunityBooks>() {
                        @Override
                        public void onError(Throwable throwable) {
                            // The base subscriber's own error handling runs before the error is
                            // forwarded to the presenter.
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(ResponseTeacherCommunityBooks responseTeacherCommunityBooks) {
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
     * pageIndex and pageSize are passed to DataManager unchanged, with no range check here; each
     * page arrives as a separate loadData call.
     */
    public void getBookList(String categoryName, String bookFamily, String grade, int pageIndex, int pageSize) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.getBookList(categoryName, bookFamily, grade, pageIndex, pageSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseGetBookList>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(ResponseGetBookList responseGetBookList) {
                            if (responseGetBookList != null && responseGetBookList.data != null
                                    && responseGetBookList.code == 200) {
                                mPresenter.loadData(responseGetBookList);
                            } else {
                                UIBindToast.instance().showToast("服务端数据出现问题");
                            }
                        }
                    });
        }
    }

    /**
     * Loads the edit info for campId, with the same non-null, data and code 200 check as the loads
     * above.
     */
    public void getCommunityEditInfo(String campId) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.getCommunityEditInfo(campId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseCommunityEditInfo>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(ResponseCommunityEditInfo responseCommunityEditInfo) {
                            if (responseCommunityEditInfo != null && responseCommunityEditInfo.data != null
                                    && responseCommunityEditInfo.code == 200) {
                                mPresenter.loadData(responseCommunityEditInfo);
                            } else {
                                UIBindToast.instance().showToast("服务端数据出现问题");
                            }
                        }
                    });
        }
    }

    /**
     * request is changed in place: when a file is uploaded, its coverUrl is overwritten with the
     * upload result before the save is sent.
     */
    public void uploadCampCover(RequestCommunityEditInfo request, String filePath) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            // A null or empty path means no new cover, so the save goes out with request unchanged
            // and no upload is attempted.
            if (TextUtils.isEmpty(filePath)) {
                setCommunityEditInfo(request);
            } else {
                File file = new File(filePath);
                String fileName = file.getName();
                int dotIndex = fileName.lastIndexOf(".");
                // Keeps the extension, dot included, from the last dot onward: "photo.v2.jpg"
                // gives ".jpg", and a name with no dot gives an empty suffix.
                String prefix = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
                // Only one part goes into the map. Its key closes the name quote and appends a
                // filename attribute, so when written inside name quotes it reads as name "file"
                // with the generated file name.
                Map<String, RequestBody> requestBodyMap = new LinkedHashMap<>();
                // The body wraps the file itself with a multipart/form-data media type; OkHttp
                // reads the file when the request body is written, not here.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The local name is dropped except for its suffix, giving camp_cover_<current
                // millis>_<userId>.jpg for a ".jpg" file, so uploads by the same user differ by
                // time.
                fileName = "camp_cover_" + System.currentTimeMillis() + "_" + UserConfig.getInstance().getUserId() + prefix;
                LogUtil.logLimit("test", fileName);
                // the part key carries the upload file name
                requestBodyMap.put("file\";filename=\"" + fileName, requestBody);
                // subscribeOn comes before observeOn here, unlike the other methods, but the
                // effect is the same: the upload runs on IO and results arrive on the main thread.
                mDataManager.uploadFile(requestBodyMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<UploadFileResponseBean>>() {
                            @Override
                            public void onNext(List<UploadFileResponseBean> uploadFileResponseBeen) {
                                // Only the first entry's rel is used. An empty list is reported to
                                // the presenter as an upload failure, and the save is never sent.
                                if (!uploadFileResponseBeen.isEmpty()) {
                                    request.coverUrl = uploadFileResponseBeen.get(0).rel;
                                    // The save is chained here so it starts only once the cover
                                    // address is known; after an upload error it never runs.
                                    setCommunityEditInfo(request);
                                } else {
                                    mPresenter.onError(new Exception("图片上传失败"));
                                    LogUtil.logLimit("操作失败！(1)");
                                }
                            }

                            // Upload errors reach the presenter and are logged with marker (2),
                            // which sets them apart from the save's failure logs (3) and (4).
                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                mPresenter.onError(throwable);
                                LogUtil.logLimit("操作失败！(2) " + throwable.toString());
                            }
                        });

            }
        }
    }

    /**
     * Sends request as given and may be called directly or as the last step of uploadCampCover,
     * re-checking the filter either way. Unlike the loads, a null or non-200 reply goes to
     * mPresenter.onError, so the presenter hears of every failed save.
     */
    public void setCommunityEditInfo(RequestCommunityEditInfo request) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.setCommunityEditInfo(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseResponse>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                            LogUtil.logLimit("操作失败！(3) " + throwable.toString());
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            // Only the code is checked; a 200 reply is passed to loadData whole.
                            if (baseResponse != null && baseResponse.code == 200) {
                                mPresenter.loadData(baseResponse);
                            } else {
                                mPresenter.onError(new Exception("提交失败"));
                                LogUtil.logLimit("操作失败！(4) ");
                            }
                        }
                    });
        }
    }

}
