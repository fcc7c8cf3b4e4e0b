/*
 * Uploads a set of images, or a single audio or video file, and reports attachment ids through a
 * NetCallback that must be set with setNetListener before any upload call. Images are first
 * compressed by Luban into the upload directory one at a time, through recursion. Only once every
 * image is compressed are they sent together as one multipart request. Each upload response is
 * turned into a DATA holding SubQuAttachBean entries and a comma-joined id string, and passed to
 * onSuccess on the main thread. mSubscription keeps only the latest upload so that unSubscribe can
 * cancel it.
 */
package com.lornebex.selnevia.model.common;

import com.miratia.imgselector.ImageSelector;
import com.selnevia.frame.config.PathConfig;
import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.bean.SubQuAttachBean;
import com.selnevia.frame.data.bean.UploadFileResponseBean;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.tool.AppTool;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadImgSModel {

    private DataManager mDataManager;

    /**
     * Holds the subscription of the most recent upload request only; the Luban compression step is
     * not tracked here.
     */
    private Subscription mSubscription;

    private NetCallback mNetCallback;

    public UploadImgSModel () {
        mDataManager = DataManager.newInstance();
    }

    /**
     * Returns this so it can be chained with an upload call. Every upload path calls the callback
     * without a null check, so it must be set first.
     */
    public UploadImgSModel setNetListener (NetCallback netCallback) {
        this.mNetCallback = netCallback;
        return this;
    }

    /**
     * Result passed to onSuccess: one SubQuAttachBean per uploaded file, and their ids joined by
     * commas, for example "a,b".
     */
    public static class DATA {
        public List<SubQuAttachBean> list = new ArrayList<>();;
        public String attachIds = "";
    }

    public void uploadImgS(List<String> imgUrls) {
        boolean isNetError = FilterManger.instance().filter(new NetFilter());
        if (isNetError) {
            // When the network filter returns true, the failure is reported through the callback
            // and nothing is compressed or sent.
            mNetCallback.onError(new Exception("net_error"));
            return;
        }

        // The paths are copied into a fresh File list, so the caller's list is never changed by
        // the compression recursion, which removes items from this list as it goes. An empty
        // imgUrls goes straight to uploadImage with no parts.
        List<File> uploadFiles = new ArrayList<>(imgUrls.size());
        for (String item : imgUrls) {
            uploadFiles.add(new File(item));
        }

        List<File> zipImages = new ArrayList<>(imgUrls.size());

        // The empty string means no earlier ids are put in front of the new ones in the result.
        zipImagesByLuban(uploadFiles, zipImages, "");
    }

    public void uploadAudio (String audioUrl, long second) {
        boolean isNetError = FilterManger.instance().filter(new NetFilter());
        if (isNetError) {
            mNetCallback.onError(new Exception("net_error"));
            return;
        }
        // Builds a name per user and per millisecond, such as android_audio_<userId>_<millis>.mp3;
        // the local file's own name is not used.
        String fileName = "android_audio_" + UserConfig.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".mp3";
        Map<String, RequestBody> requestBodyMap = new LinkedHashMap<>();
        File file = new File(audioUrl);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        // The key closes the part name's quote and appends a filename attribute, so when it is
        // used as a multipart part name the header reads name="file"; filename="...".
        requestBodyMap.put("file\";filename=\"" + fileName , body);

        mSubscription = mDataManager.uploadFile(requestBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<UploadFileResponseBean>>() {
                    @Override
                    public void onNext(List<UploadFileResponseBean> uploadFileResponseBean) {

                        DATA result = new DATA();

                        // 根据返回rel生成已经回答的list（实际上只有一个值）
                        List<SubQuAttachBean> usedAttachList = new ArrayList<>();
                        String usedAttachIds = "";
                        // Only the first returned element is used, and second is stored as its
                        // time. An empty response gives an empty list and an empty id string, and
                        // is still reported as success.
                        if (!uploadFileResponseBean.isEmpty()) {
                            SubQuAttachBean attaBean = new SubQuAttachBean();
                            attaBean.time = second;
                            attaBean.attaId = uploadFileResponseBean.get(0).rel;
                            usedAttachList.add(attaBean);
                            usedAttachIds = attaBean.attaId;
                        }

                        result.list = usedAttachList;
                        result.attachIds = usedAttachIds;

                        // 返回
                        mNetCallback.onSuccess(result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors skip BaseSubscriber's own onError and go straight to the
                        // callback.
                        mNetCallback.onError(e);
                    }
                });
    }

    public void uploadVideo (String videoUrl, long sec) {
        boolean isNetError = FilterManger.instance().filter(new NetFilter());
        if (isNetError) {
            mNetCallback.onError(new Exception("net_error"));
            return;
        }
        String fileName = "android_video_" + UserConfig.getInstance().getUserId() + "_" + System.currentTimeMillis() + ".mp4";
        Map<String, RequestBody> requestBodyMap = new LinkedHashMap<>();
        File file = new File(videoUrl);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        requestBodyMap.put("file\";filename=\"" + fileName , body);

        mSubscription = mDataManager.uploadFile(requestBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<UploadFileResponseBean>>() {
                    @Override
                    public void onNext(List<UploadFileResponseBean> uploadFileResponseBean) {
                        DATA result = new DATA();

                        // 根据返回rel生成已经回答的list（实际上只有一个值）
                        List<SubQuAttachBean> usedAttachList = new ArrayList<>();
                        String usedAttachIds = "";
                        // Same handling as the audio upload: the first rel becomes the single
                        // attachment id, with sec as its time.
                        if (!uploadFileResponseBean.isEmpty()) {
                            SubQuAttachBean attaBean = new SubQuAttachBean();
                            attaBean.time = sec;
                            attaBean.attaId = uploadFileResponseBean.get(0).rel;
                            usedAttachList.add(attaBean);
                            usedAttachIds = attaBean.attaId;
                        }
                        result.list = usedAttachList;
                        result.attachIds = usedAttachIds;

                        // 返回
                        mNetCallback.onSuccess(result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mNetCallback.onError(e);
                    }
                });
    }

    //  压缩文件
    private void zipImagesByLuban(final List<File> sources, final List<File> zips, String usedAttachIds) {

        // 把处理好的文件全部处理完成，开始上传
        if (sources.size() < 1) {
            // Base case of the recursion. Each successful compression removes one file from
            // sources, so reaching zero means every image is in zips, in the original order.
            uploadImage(usedAttachIds, zips);
            return;
        }

        // 创建目录
        File uploadDir = new File(PathConfig.UPLOAD_IMAGE_PATH);
        if (!uploadDir.exists()) {
            // The target directory is created on demand before each compression, because Luban
            // writes its output there.
            uploadDir.mkdirs();
        }

        // 取出第一个，开始处理
        File sourceDeal = sources.get(0);

        // ignoreBy(100) is Luban's size threshold in KB, below which a file is not compressed.
        // Each result is added to zips and the head of sources is removed before recursing, so
        // files are handled strictly one after another.
        Luban.with(AppTool.getApplication()).load(sourceDeal).ignoreBy(100).setTargetDir(PathConfig.UPLOAD_IMAGE_PATH).setCompressListener(new
                                                                                                                                                   OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // 添加进入成功处理List
                zips.add(file);
                // 把处理完成的从未处理List中移除
                sources.remove(0);
                // 开始下一个文件
                zipImagesByLuban(sources, zips, usedAttachIds);
            }

            @Override
            public void onError(Throwable e) {

                // A failed compression reports the error and ends the chain; files already
                // compressed are not uploaded.
                mNetCallback.onError(e);
            }
        }).launch();

    }

    // 开始上传图片
    private void uploadImage(String usedAttachIds, List<File> zips) {
        // Each compressed file becomes its own part, keyed file0, file1 and so on, with a name
        // built by ImageSelector.formatFileName from the user id and the index. LinkedHashMap
        // keeps that order in the request.
        Map<String, RequestBody> requestBodyMap = new LinkedHashMap();
        for(int i=0; i< zips.size(); i++) {
            File file = zips.get(i);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"),file);
            requestBodyMap.put("file" + i + "\";filename=\"" + ImageSelector.formatFileName(UserConfig.getInstance().getUserId(),i + "") , body);
        }

        mSubscription = mDataManager.uploadFile(requestBodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<UploadFileResponseBean>>() {
                    @Override
                    public void onNext(List<UploadFileResponseBean> uploadFileResponseBeen) {

                        // Worked example: with usedAttachIds empty and rels "a" and "b", uploadIds
                        // goes from "" to ",a" to ",a,b", and replaceFirst strips the leading
                        // comma to give "a,b". With earlier ids "x", it becomes "x,a,b".
                        String uploadIds = usedAttachIds.isEmpty() ? "" : "," + usedAttachIds;

                        DATA result = new DATA();

                        // 根据返回rel生成已经回答的list
                        List<SubQuAttachBean> usedAttachList = new ArrayList<>();
                        if (!uploadFileResponseBeen.isEmpty()) {
                            for (UploadFileResponseBean item : uploadFileResponseBeen) {
                                SubQuAttachBean attaBean = new SubQuAttachBean();
                                attaBean.attaId = item.rel;
                                attaBean.time = 0;      // 图片的时间为0（视频和音频有专有时间）
                                usedAttachList.add(attaBean);
                                uploadIds = uploadIds + "," + item.rel;
                            }

                        }
                        // 切割成最终的ids字符串
                        result.list = usedAttachList;
                        // replaceFirst takes a regex, but a comma has no special meaning in one,
                        // so only the first comma is removed. An empty response gives "".
                        result.attachIds = uploadIds.replaceFirst(",", "");
                        // 返回
                        mNetCallback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {

                        mNetCallback.onError(e);
                    }
                });
    }

    public void unSubscribe() {
        if (mSubscription != null) {
            // Nulling the field makes a second call a no-op.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    //    判断输入是否含有汉字
    private boolean isChinese(String str) {
        if (str == null) return false;//是null
        char[] ch = str.toCharArray();
        for (char c : ch) {//循环遍历
            if (isChinese(c))
                return true;//有一个中文字符就返回
        }
        return false;
    }

    //判断是否是汉字
    private boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

}
