/*
 * Runs the account flows (password login, verification codes, password reset, registration and SMS
 * login) through DataManager and reports results to the presenter held by BaseModel. Each public
 * method first asks FilterManger whether to stop. If it stops, no request is sent and no callback
 * follows. Otherwise the request runs on the IO scheduler and its callbacks arrive on the Android
 * main thread. A successful login stores a DBUser in UserConfig before handing it to the
 * presenter. updateUserPassword and register chain into login on success, so they end with the
 * same DBUser delivery.
 */
package com.lornebex.selnevia.model;

import android.text.TextUtils;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.db.DBUser;
import com.selnevia.frame.data.net.request.RequestCheckVerifyCode;
import com.selnevia.frame.data.net.request.RequestLogin;
import com.selnevia.frame.data.net.request.RequestMessageLogin;
import com.selnevia.frame.data.net.request.RequestRegister;
import com.selnevia.frame.data.net.request.RequestUpdateUserPassword;
import com.selnevia.frame.data.net.request.RequestVerifyCode;
import com.selnevia.frame.data.net.response.ResponseBean;
import com.selnevia.frame.data.net.response.ResponseCheckVerifyCode;
import com.selnevia.frame.data.net.response.ResponseRegister;
import com.selnevia.frame.data.net.response.ResponseUpdateUserPassword;
import com.selnevia.frame.data.net.response.ResponseUser;
import com.selnevia.frame.data.net.response.ResponseVerifyCode;
import com.selnevia.frame.filter.Filter;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.InputFilters;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.util.verifycode.LoginPasswordToastCondition;
import com.selnevia.frame.util.verifycode.VerifyToastView;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginModel extends BaseModel {
    /**
     * Sends every request this model makes; it is set once in the constructor.
     */
    private DataManager mDataManager;

    public LoginModel() {
        this.mDataManager = DataManager.newInstance();
    }

    /**
     * 登录
     */
    public void login(final String userName, final String userPwd) {

        // When the network filter blocks, the method returns here and the presenter gets neither
        // loadData nor onError.
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // RequestLogin takes the password and the user name in its last two arguments; the first
        // two are sent as empty strings.
        mDataManager.login(new RequestLogin("", "", userPwd, userName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseUser>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport and parse failures go to the presenter here. A non-200 reply
                        // is not an error; onNext handles it.
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseUser user) {
                        if (user != null) {
                            if (user.code == 200) {
                                ResponseUser.EVENT event = user.data.event;
                                // The role falls back to ROLE_Student when the server sends no
                                // authorities; otherwise only the first authority is kept.
                                String role = "ROLE_Student";
                                if (event.webAuthorities != null && event.webAuthorities.size() > 0)
                                    role = event.webAuthorities.get(0);
                                DBUser oldUser = UserConfig.getInstance().getUser();
                                // orderNo is 0 when no user id is stored, stays the same when the
                                // same id logs in again, and goes up by one for a different id.
                                // For example, with stored id a and orderNo 2, logging in as a
                                // gives 2 and logging in as b gives 3.
                                int orderNo = 0;
                                if (!TextUtils.isEmpty(oldUser.getUserId()))
                                    orderNo = TextUtils.equals(oldUser.getUserId(), event.userId) ? oldUser.getOrderNo() : oldUser.getOrderNo() + 1;
                                DBUser newUser = new DBUser(event.userId, event.username, event.fullname, event.avatarUrl, event.token, role, event.gender, orderNo, event.schoolId, "");
                                // The user is stored before the presenter is called, so anything
                                // reacting to loadData already finds the new user in UserConfig.
                                UserConfig.getInstance().setUser(newUser);
                                // Records a successful password attempt for this user name with
                                // VerifyToastView.
                                VerifyToastView.instance().verifySuccess(userName, new LoginPasswordToastCondition());
                                mPresenter.loadData(newUser);
                            } else {
                                // When the server rejects the login, its own message is shown and
                                // nothing reaches the presenter.
                                UIBindToast.instance().showToast(user.message);
                                // Counts the failure toward the lock-out; its toast replaces the one above.
                                VerifyToastView.instance().verifyFail(userName, new LoginPasswordToastCondition());
                            }
                        } else {
                            // A null reply only shows a toast; the presenter is not told.
                            UIBindToast.instance().showToast("返回值为空，请联系后台人员！");
                        }
                    }
                });

    }


    /**
     * Asks for a verification code for phone. type and token go into the request body, while tag
     * is passed to DataManager separately.
     */
    public void getVerifyCode(final String phone, final String type, final String token, final String tag) {

        InputFilters inputFilters = new InputFilters();
        // Adds the phone number to the input filter so that it is checked together with the
        // network filter below. If either blocks, nothing is sent.
        inputFilters.phoneFilter(phone);
        if (FilterManger.instance().filter(new Filter[]{inputFilters, new NetFilter()})) {
            return;
        }
        mDataManager.getVerifyCode(new RequestVerifyCode(phone, type, token), tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseVerifyCode>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseVerifyCode verifyCode) {
                        // The server message is shown for every reply, success or not.
                        UIBindToast.instance().showToast(verifyCode.message);
                        if (verifyCode.code == 200) {
                            ResponseBean bean = new ResponseBean();
                            // code 0 marks this bean as the code-sent result; checkVerifyCode
                            // sends code 1, so the two results reaching loadData differ by this
                            // field.
                            bean.code = 0;
                            mPresenter.loadData(bean);
                        }
                    }
                });

    }


    /**
     * Checks a code the user entered. Only a 200 reply reaches the presenter.
     */
    public void checkVerifyCode(final String phone, final String code, final String type) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.checkVerifyCode(new RequestCheckVerifyCode(phone, code, type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseCheckVerifyCode>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseCheckVerifyCode verifyCode) {
                        if (verifyCode.code == 200) {
                            ResponseBean bean = new ResponseBean();
                            // s carries the phone and obj1 carries the server's data, so the
                            // presenter gets both in one bean.
                            bean.s = phone;
                            bean.code = 1;
                            bean.obj1 = verifyCode.data;
                            mPresenter.loadData(bean);
                        } else if (verifyCode.code == 417) {
                            UIBindToast.instance().showToast("请输入正确的验证码");
                        } else {
                            UIBindToast.instance().showToast(verifyCode.message);
                        }
                    }
                });

    }


    /**
     * Sets a new password and then logs in with userName and that password. On success the
     * presenter therefore receives a DBUser from login, not the password response.
     */
    public void updateUserPassword(final String phone, final String password, final String token, final String userName) {

        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.updateUserPassword(new RequestUpdateUserPassword(phone, password, token))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseUpdateUserPassword>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseUpdateUserPassword updatePassword) {
                        if (updatePassword.code == 200) {
                            // login repeats the filter check and the whole login flow, including
                            // the VerifyToastView bookkeeping.
                            login(userName, password);
                        } else {
                            UIBindToast.instance().showToast(updatePassword.message);
                        }
                    }
                });

    }

    /**
     * 注册用户
     */
    public void register(final String nickName, final String userName, final String password, String captcha) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // The nickname and captcha are used only for registration. A 200 reply logs straight in
        // with the same user name and password.
        mDataManager.register(new RequestRegister(nickName, userName, password, captcha))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseRegister>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseRegister register) {
                        if (register.code == 200) {
                            login(userName, password);
                        } else {
                            UIBindToast.instance().showToast(register.message);
                        }
                    }
                });

    }


    /**
     * SMS login builds and stores the DBUser exactly as login does, with the same role and orderNo
     * rules. It does not call VerifyToastView, and on a non-200 reply it only shows a toast.
     */
    public void loginByMessage(RequestMessageLogin loginBean) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.loginByMessage(loginBean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseUser>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseUser user) {
                        if (user.code == 200) {
                            ResponseUser.EVENT event = user.data.event;
                            String role = "ROLE_Student";
                            if (event.webAuthorities != null && event.webAuthorities.size() > 0)
                                role = event.webAuthorities.get(0);
                            DBUser oldUser = UserConfig.getInstance().getUser();
                            int orderNo = 0;
                            if (!TextUtils.isEmpty(oldUser.getUserId()))
                                orderNo = TextUtils.equals(oldUser.getUserId(), event.userId) ? oldUser.getOrderNo() : oldUser.getOrderNo() + 1;
                            DBUser newUser = new DBUser(event.userId, event.username, event.fullname, event.avatarUrl, event.token, role, event.gender, orderNo, event.schoolId, "");
                            UserConfig.getInstance().setUser(newUser);
                            mPresenter.loadData(newUser);
                        } else {
                            UIBindToast.instance().showToast(user.message);
                        }
                    }
                });
    }
}
