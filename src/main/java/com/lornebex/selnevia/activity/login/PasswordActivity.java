/*
 * Final registration step, where the user picks a password. The password goes to
 * RegisterPresenter.register together with the phone and verification code carried in the
 * launching Intent as "PHONE" and "CODE". A DBUser delivered to loadData means registration
 * finished and leads to the main screen. An eye icon switches the password between hidden and
 * shown.
 */
package com.lornebex.selnevia.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selnevia.frame.data.db.DBUser;
import com.selnevia.frame.helper.EditTextPasswordTransHelper;
import com.selnevia.frame.mvp.view.PermissionActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.text.DeleteEditText;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.login.RegisterPresenter;

public class PasswordActivity extends PermissionActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_password_psd)
    DeleteEditText dEtPsd;
    @BindView(R.id.iv_txt_visible)
    ImageView ivTxtVisible;

    private EditTextPasswordTransHelper mPsdTransHelper;


    private RegisterPresenter mRegisterPresenter;

    @Override
    public void inCreate(Bundle savedInstanceState) {

    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_password;
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof DBUser) {
            mRegisterPresenter.transToMainActivity();
        }
    }


    @Override
    public void initView() {
        StatusBarTool.setStatusBarMode(getAct(), true);

        // Allowed characters come from a string resource, and the length limit is 50.
        dEtPsd.setInputNumberAndChar(getString(R.string.digits_number_char), 50);
        dEtPsd.setSingleLine();
        // The helper links the field to the eye icon and its open and closed drawables, and the
        // password starts hidden.
        mPsdTransHelper = new EditTextPasswordTransHelper(dEtPsd, ivTxtVisible, R.drawable.ic_eye_open, R.drawable.ic_eye_close);
        mPsdTransHelper.setPasswordTxtShow(false);

        bindClick(R.id.iv_title_back, R.id.btn_confirm);
        bindNormalClick(R.id.iv_txt_visible);
    }

    @Override
    public void bindPresenter() {
        mRegisterPresenter = new RegisterPresenter(this);
        addPresenters(mRegisterPresenter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                mRegisterPresenter.finishTheAct();
                break;
            case R.id.iv_txt_visible:
                mPsdTransHelper.changePasswordTxtShow();
                break;
            case R.id.btn_confirm:
                // A missing extra defaults to an empty string, so register gets "" rather than
                // null. The password is passed untrimmed.
                mRegisterPresenter.register(getIntentData("PHONE", "")
                        , dEtPsd.getText().toString(), getIntentData("CODE", ""));
                break;
        }
    }

}
