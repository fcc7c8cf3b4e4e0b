/*
 * Runs the personal-information network calls of the mine section and hands the results to the
 * mPresenter inherited from BaseModel. Each public method first asks FilterManger whether to block
 * the call. It then subscribes to a DataManager observable, with the request on the io scheduler
 * and the callbacks on the main thread, and every onError goes on to mPresenter.onError. The calls
 * that change account data rewrite the cached DBUser through UserConfig on a code 200 response,
 * before the main-thread callback runs. Two chains link the methods: uploadAvatar feeds synAvatar,
 * and a successful updatePhoneNo calls logout with the new number.
 */
package com.lornebex.selnevia.model.mine;

import android.text.TextUtils;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.bean.UploadFileResponseBean;
import com.selnevia.frame.data.db.DBUser;
import com.selnevia.frame.data.net.request.RequestUpdatePersonalInfo;
import com.selnevia.frame.data.net.request.RequestUploadAvatar;
import com.selnevia.frame.data.net.request.RequestVerifyCode;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseBean;
import com.selnevia.frame.data.net.response.ResponseCheckPassword;
import com.selnevia.frame.data.net.response.ResponsePersonInfo;
import com.selnevia.frame.data.net.response.ResponseVerifyCode;
import com.selnevia.frame.filter.Filter;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.InputFilters;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.eventbus.EventBusManger;
import com.selnevia.frame.widget.toast.UIBindToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalInfoModel extends BaseModel {
    /**
     * Made by DataManager.newInstance() in the constructor, so each model instance has its own;
     * every request in this class goes through it.
     */
    private DataManager mDataManager;
    public PersonalInfoModel(){
        mDataManager=DataManager.newInstance();
    }

    /**
     * 获取用户信息
     */
    public void getPersonalInfo(){

         // When the network filter returns true, no request is made and this method gives the
         // presenter no callback. The same guard opens every request method below.
         if(FilterManger.instance().filter(new NetFilter())){//网络过滤
            return;
        }
        Observable<ResponsePersonInfo> observable=mDataManager.getPersonalInfo();
        // observeOn puts onNext and onError on the main thread, and subscribeOn runs the request
        // on io. The split holds in either call order, because subscribeOn acts on the source
        // wherever it sits.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponsePersonInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponsePersonInfo responsePersonInfo) {
                        // A null body or null data is not forwarded: the user gets a generic toast
                        // and the presenter gets nothing.
                        if(responsePersonInfo!=null && responsePersonInfo.data!=null){
                            mPresenter.loadData(responsePersonInfo);
                        }else {
                            UIBindToast.instance().showToast("返回值有问题！");
                        }
                    }
                });
    }

    /**
     *
     * 上传头像
     * @param file 图片文件
     * */
    public void uploadAvatar(File file) {
         if(FilterManger.instance().filter(new NetFilter())){//网络过滤
            return;
        }
        // The name must contain a dot, or lastIndexOf gives -1 and substring throws. For
        // photo.2.jpg the suffix is .jpg with the dot kept, so for user id 42 the upload name
        // becomes 42_avatar.jpg.
        String fileName = file.getName();
        String suffix = fileName.substring(fileName.lastIndexOf("."), fileName.length());
        Map<String, RequestBody> params = new LinkedHashMap<>();
        // The whole file becomes the part body, sent with the multipart/form-data media type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String avatarName = UserConfig.getInstance().getUserId()+"_avatar"+suffix;
        LogUtil.logLimit("test", avatarName);
        // The key carries quote characters so the part is named file with a filename appended; for
        // the example above the key reads file";filename="42_avatar.jpg.
        params.put("file\";filename=\""+avatarName, requestFile);
        Observable<List<UploadFileResponseBean>> observable=mDataManager.uploadFile(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<UploadFileResponseBean>>() {
                    @Override
                    public void onNext(List<UploadFileResponseBean> uploadFileResponseBean) {
                        // An empty list ends the flow silently. Otherwise only the first entry is
                        // used: its href becomes the cached avatar URL and its rel is what
                        // synAvatar sends to the server.
                        if(!uploadFileResponseBean.isEmpty()){
                            synAvatar(uploadFileResponseBean.get(0).href,uploadFileResponseBean.get(0).rel);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }
                });
    }
    /**
     * Second step of the avatar upload: it registers the uploaded file by rel and caches avatarUrl
     * in the stored user. It runs its own network check, so losing the connection between the two
     * steps stops the flow here. The presenter hears only about errors from this step; success is
     * announced through the refresh events.
     */
    private void synAvatar(String avatarUrl,String rel){
        if(FilterManger.instance().filter(new NetFilter())){//网络过滤
            return;
        }

        Observable<BaseResponse> observable=mDataManager.uploadAvatar(new RequestUploadAvatar(rel));
        // doOnNext sits upstream of observeOn, so the stored user is updated on the io thread
        // before onNext runs on the main thread. It writes only for a response with code 200.
        observable.doOnNext(response -> {
            if(response.code!=200) return;
            DBUser user = UserConfig.getInstance().getUser();
            user.setAvatarUrl(avatarUrl);
            UserConfig.getInstance().setUser(user);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if(baseResponse.code == 200)
                        {
                            // Both refresh events fire only after the doOnNext write, so listeners
                            // that read UserConfig see the new avatar URL.
                            EventBusManger.refreshMineIndex();
                            EventBusManger.refreshPersonalInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }
                });
    }

    /** 保存个人信息*/
    public void updatePersonalInfo(final RequestUpdatePersonalInfo commitBody){
         if(FilterManger.instance().filter(new NetFilter())){//网络过滤
            return;
        }
        Observable<BaseResponse> observable=mDataManager.updatePersonalInfo(commitBody);
        // Only non-empty names and phone numbers, and a gender of 0 or 1, overwrite the stored
        // user. Other values keep what is stored. This is written only for a response with code
        // 200.
        observable.doOnNext(response -> {
            if(response.code!=200) return;
            DBUser user = UserConfig.getInstance().getUser();
            if(!TextUtils.isEmpty(commitBody.fullName)){
                user.setFullName(commitBody.fullName);
            }
            if(!TextUtils.isEmpty(commitBody.phoneNo)){
                user.setBindPhone(commitBody.phoneNo);
            }
            if(commitBody.gender==0||commitBody.gender==1){
                user.setGender(commitBody.gender);
            }
            UserConfig.getInstance().setUser(user);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Success also reaches the presenter with the raw response. A non-200
                        // response gives no toast and no presenter call.
                        if(response.code==200) {
                            EventBusManger.refreshMineIndex();
                            EventBusManger.refreshPersonalInfo();
                            mPresenter.loadData(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }
                });
    }



    /**
     *
     * 获取验证码
     * @param phoneNo 手机号
     * @param codeType 验证码类型
     * */
    public void getVerifyCode(String phoneNo,String codeType,String imgCode){
        // phoneFilter hands the number to the input filter. Both filters then go to FilterManger
        // together, and a true result skips the request.
        InputFilters inputFilter= new InputFilters();
        inputFilter.phoneFilter(phoneNo);
        if(FilterManger.instance().filter(new Filter[]{inputFilter,new NetFilter()})){//输入及网络过滤
            return;
        }
        // The cached user's web authorities go alongside the request body, so getUser() must
        // return a user here.
        Observable<ResponseVerifyCode> observable=mDataManager.getVerifyCode(new RequestVerifyCode(phoneNo,codeType,imgCode)
                ,UserConfig.getInstance().getUser().getWebAuthorities());
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseVerifyCode>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseVerifyCode responseVerifyCode) {
                        // The server message is toasted for every response, whether or not it
                        // succeeded.
                        UIBindToast.instance().showToast(responseVerifyCode.message);
                        if(responseVerifyCode.code==200){
                            // Success is reported as a ResponseBean with code 0, while
                            // checkPassword reports a correct password with code 1. The presenter
                            // of this model can tell the two results apart by that code.
                            ResponseBean responseBean=new ResponseBean();
                            responseBean.code=0;
                            mPresenter.loadData(responseBean);
                        }

                    }
                });
    }

    /** 验证当前密码是否正确*/
    public void checkPassword(String old_pwd,String phoneNumber){
        if(FilterManger.instance().filter(new NetFilter())){//网络过滤
            return;
        }
        // One call checks both the old password and the phone number, as the data codes handled
        // below show.
        Observable<ResponseCheckPassword> observable=mDataManager.checkPassword(old_pwd,phoneNumber);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseCheckPassword>() {
                    @Override
                    public void onNext(ResponseCheckPassword responseCheckPassword) {
                        ResponseBean response= new ResponseBean();

                        // Only data 1 reaches the presenter. Data -1, -2 and -3 each show their
                        // own toast, and any other data value with code 200 does nothing.
                        if (responseCheckPassword.code == 200) {
                            if (responseCheckPassword.data == 1) {
                                //密码正确
                                response.code = 1;
                                mPresenter.loadData(response);
                            } else if (responseCheckPassword.data == -1) {
                                //密码错误,请重新输入
                                UIBindToast.instance().showToast("密码错误，请重新输入");
                            } else if (responseCheckPassword.data == -2) {
                                //该手机号已被绑定
                                UIBindToast.instance().showToast("该手机号已绑定");
                            } else if (responseCheckPassword.data == -3) {
                                //密码错误且手机号已被绑定
                                UIBindToast.instance().showToast("密码错误且手机号已被绑定");

                            }
                        } else {
                            // On a non-200 code the server message is toasted only when it is
                            // non-empty; otherwise nothing is shown.
                            if(!TextUtils.isEmpty(responseCheckPassword.message)){
                                UIBindToast.instance().showToast(responseCheckPassword.message);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }
                });

    }

    /**
     * 修改个人信息中的手机号
     * */
    public void updatePhoneNo(final RequestUpdatePersonalInfo commitBody){
        if(FilterManger.instance().filter(new NetFilter())){//网络过滤
            return;
        }
        Observable<BaseResponse> observable=mDataManager.updatePhoneNo(commitBody);
        // Same caching rule and timing as updatePersonalInfo, except that a non-empty phoneNo also
        // replaces the stored username.
        observable.doOnNext(response -> {
            if(response.code!=200) return;
            DBUser user = UserConfig.getInstance().getUser();
            if(!TextUtils.isEmpty(commitBody.fullName)){
                user.setFullName(commitBody.fullName);
            }
            if(!TextUtils.isEmpty(commitBody.phoneNo)){
                user.setBindPhone(commitBody.phoneNo);
                user.setUsername(commitBody.phoneNo);
            }
            if(commitBody.gender==0||commitBody.gender==1){
                user.setGender(commitBody.gender);
            }
            UserConfig.getInstance().setUser(user);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if(response.code==200) {
                            // On success the session ends through logout with the new number, and
                            // the presenter hears of the success only through logout's callback.
                            // If logout's own network check blocks, no further callback follows.
                            logout(commitBody.phoneNo);
                        }
                        else {
                            if(!TextUtils.isEmpty(response.message)){
                                UIBindToast.instance().showToast(response.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }
                });
    }

    /**
     * 通过手机号修改密码
     * */
    public void updatePasswordByPhoneNo(final RequestUpdatePersonalInfo commitBody){
        if(FilterManger.instance().filter(new NetFilter())){//网络过滤
            return;
        }
        Observable<BaseResponse> observable=mDataManager.updatePasswordByPhoneNo(commitBody);
        // Same caching rule as updatePersonalInfo; nothing from the password change itself is
        // written to the stored user.
        observable.doOnNext(response -> {
            if(response.code!=200) return;
            DBUser user = UserConfig.getInstance().getUser();
            if(!TextUtils.isEmpty(commitBody.fullName)){
                user.setFullName(commitBody.fullName);
            }
            if(!TextUtils.isEmpty(commitBody.phoneNo)){
                user.setBindPhone(commitBody.phoneNo);
            }
            if(commitBody.gender==0||commitBody.gender==1){
                user.setGender(commitBody.gender);
            }
            UserConfig.getInstance().setUser(user);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // On 200 the presenter gets the response, but unlike updatePersonalInfo no
                        // refresh events are fired.
                        if(response.code==200) {
                            mPresenter.loadData(response);
                        }else {
                            if(!TextUtils.isEmpty(response.message)){
                                UIBindToast.instance().showToast(response.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }
                });
    }

    /** 退出登录,成功后以该手机号回到登录页*/
    public void logout(String phoneNo){
        // logout is public and is also reached from updatePhoneNo; phoneNo is used only after a
        // code 200 response.
        if(FilterManger.instance().filter(new NetFilter())){//网络过滤
            return;
        }
        Observable<BaseResponse> observable=mDataManager.logout();
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if(response.code==200) {
                            // The number is broadcast before the presenter is told. After
                            // updatePhoneNo, for example, the login screen is reset with the newly
                            // bound number.
                            EventBusManger.resetPhoneToLogin(phoneNo);
                            mPresenter.loadData(response);
                        }
                        else {
                            if(!TextUtils.isEmpty(response.message)){
                                UIBindToast.instance().showToast(response.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }
                });
    }

}
