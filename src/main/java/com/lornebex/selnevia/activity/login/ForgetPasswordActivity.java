/*
 * Screen for recovering a password by phone. Tapping the get-code text asks PasswordPresenter to
 * send a code for the typed number, and a ResponseBean with code 0 starts a two-minute countdown
 * on that text. Tapping next asks the presenter to check the number and code, and code 1 hands the
 * response's obj1 and s plus the typed code to the presenter to open the reset screen. Each
 * ResponseBean result closes the presenter's dialog, and touches are dropped while that dialog
 * shows. The screen registers with EventBus in inCreate, unregisters in onDestroy, and closes
 * itself on a what value of 102.
 */
package com.lornebex.selnevia.activity.login;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.selnevia.frame.data.net.response.ResponseBean;
import com.selnevia.frame.mvp.view.PermissionActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.text.DeleteEditText;
import com.selnevia.frame.widget.text.UITimeDownTextView;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.login.PasswordPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码界面
 */
public class ForgetPasswordActivity extends PermissionActivity {

    /**
     * Passed to the presenter along with the phone number when a code is requested.
     */
    @BindView(R.id.ll_content)
    View       contentView;
    @BindView(R.id.et_phone)
    DeleteEditText       dEtPhone;
    @BindView(R.id.et_code)
    DeleteEditText       dEtCode;
    @BindView(R.id.tv_get_code)
    UITimeDownTextView   tvGetCode;
    /**
     * Created in bindPresenter; every click, result and touch handler below reads it.
     */
    private PasswordPresenter mPasswordPresenter;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery lets finish() run on the UI thread whatever thread posted the event; any what
     * value other than 102 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.what == 102) {
            finish();
        }
    }

    @Override
    public <T> void loadData(T model) {
        if (model instanceof ResponseBean) {
            ResponseBean bean = (ResponseBean) model;
            // Codes other than 0 and 1 match no case and only reach the dialog close below.
            switch (bean.code) {
                case 0:
                    //获取验证码
                    startTimeDown();
                    break;
                case 1:
                    //检测验证码,进入修改界面
                    mPasswordPresenter.transToResetPasswordActivity((String) bean.obj1, bean.s, dEtCode.getText().toString());
                    break;
            }
            // Runs after either case and for unmatched codes, so the dialog never stays open after
            // a ResponseBean arrives.
            mPasswordPresenter.closeDialog();
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarMode(getAct(), true);
        dEtPhone.setInputNumberAndChar(getString(R.string.digits_number_char), 50);
        dEtPhone.setSingleLine();
        bindClick(R.id.iv_title_back, R.id.tv_get_code, R.id.btn_next_step);
    }

    public void startTimeDown() {
        tvGetCode.setCountDownColor(R.color.colorTheme, R.color.colorTxtLight);
        // 120 * 1000 = 120000 ms, a two-minute wait before another code can be requested.
        tvGetCode.setCountDownMillis(120 * 1000);
        tvGetCode.start();
    }



    @Override
    public void bindPresenter() {
        mPasswordPresenter = new PasswordPresenter(this);
        addPresenters(mPasswordPresenter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false swallows every touch while the dialog is up, so no field or button
        // reacts until closeDialog runs.
        if (mPasswordPresenter.isDialogShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_title_back:
                mPasswordPresenter.finishTheAct();
                break;
            case R.id.tv_get_code:
                //获取验证码
                mPasswordPresenter.getVerifyCode(dEtPhone.getText().toString(), contentView);
                break;
            case R.id.btn_next_step:
                //验证验证码是否正确
                mPasswordPresenter.checkVerifyCode(dEtPhone.getText().toString(), dEtCode.getText().toString());
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_forget_password;
    }
}
