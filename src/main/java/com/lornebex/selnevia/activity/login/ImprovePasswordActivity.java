/*
 * Screen where the user sets a password and confirms it. Both fields share the same character
 * restriction and single-line setup, and each has its own EditTextPasswordTransHelper so its eye
 * icon toggles only that field's visibility, both starting hidden. Next sends both trimmed strings
 * to ImprovePasswordPresenter. A BaseResponse result always shows its message, and only code 200
 * moves on to the main screen.
 */
package com.lornebex.selnevia.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.helper.EditTextPasswordTransHelper;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.text.DeleteEditText;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.login.ImprovePasswordPresenter;

/**
 * 完善密码界面
 */
public class ImprovePasswordActivity extends BaseActivity {

    @BindView(R.id.et_psd)
    DeleteEditText dEtPsd;
    @BindView(R.id.iv_txt_visible)
    ImageView      ivPsd;
    @BindView(R.id.et_psd_confirm)
    DeleteEditText dEtPsdConfirm;
    @BindView(R.id.iv_txt_confirm_visible)
    ImageView      ivPsdConfirm;

    private ImprovePasswordPresenter mPresenter;
    private EditTextPasswordTransHelper mPsdTransHelper;
    /**
     * Kept apart from mPsdTransHelper so each field's shown or hidden state changes on its own.
     */
    private EditTextPasswordTransHelper mPsdConfirmTransHelper;

    @Override
    public void inCreate(Bundle savedInstanceState) {
    }

    @Override
    public <T> void loadData(T model) {
        if (model instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) model;
            // Shown for success and failure alike, so the server's message is the only feedback on
            // a failed attempt.
            UIBindToast.instance().showToast(response.message);
            // Any code other than 200 leaves the user on this screen to try again.
            if (response.code == 200) {
                //跳转主页
                mPresenter.transToMainActivity();
            }
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarMode(getAct(), true);
        dEtPsd.setInputNumberAndChar(getString(R.string.digits_number_char), 50);
        dEtPsd.setSingleLine();
        dEtPsdConfirm.setInputNumberAndChar(getString(R.string.digits_number_char), 50);
        dEtPsdConfirm.setSingleLine();
        mPsdTransHelper = new EditTextPasswordTransHelper(dEtPsd, ivPsd, R.drawable.ic_eye_open, R.drawable.ic_eye_close);
        // false starts the field with the password hidden and the matching eye drawable on ivPsd.
        mPsdTransHelper.setPasswordTxtShow(false);
        mPsdConfirmTransHelper = new EditTextPasswordTransHelper(dEtPsdConfirm, ivPsdConfirm, R.drawable.ic_eye_open, R.drawable.ic_eye_close);
        mPsdConfirmTransHelper.setPasswordTxtShow(false);
        bindClick(R.id.btn_next_step);
        // The eye icons use bindNormalClick while next uses bindClick; both still arrive in
        // onClick below.
        bindNormalClick(R.id.iv_txt_visible, R.id.iv_txt_confirm_visible);
    }

    @Override
    public void bindPresenter() {
        mPresenter = new ImprovePasswordPresenter(this);
        addPresenters(mPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_txt_visible:
                mPsdTransHelper.changePasswordTxtShow();
                break;
            case R.id.iv_txt_confirm_visible:
                mPsdConfirmTransHelper.changePasswordTxtShow();
                break;
            case R.id.btn_next_step:
                //完善密码
                mPresenter.improvePassword(dEtPsd.getText().toString().trim(), dEtPsdConfirm.getText().toString().trim());
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_improve_password;
    }
}
