/*
 * Sets a new password for an account that already exists. It reads NAME, PHONE and CODE from the
 * launching Intent and shows the account name when one is given. Two password fields each have
 * their own eye toggle. Confirming sends both entries, plus phone, code and name, to
 * PasswordPresenter.updateUserPassword, and a DBUser result leads to the main screen.
 */
package com.lornebex.selnevia.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.lornebex.selnevia.presenter.login.PasswordPresenter;

public class ResetPasswordActivity extends PermissionActivity {

    @BindView(R.id.et_psd)
    DeleteEditText dEtPsd;
    @BindView(R.id.iv_txt_visible)
    ImageView ivPsd;

    @BindView(R.id.et_psd_confirm)
    DeleteEditText dEtPsdConfirm;
    @BindView(R.id.iv_txt_confirm_visible)
    ImageView ivPsdConfirm;

    @BindView(R.id.tv_name)
    TextView tvName;

    private String name;

    private EditTextPasswordTransHelper mPsdTransHelper;
    private EditTextPasswordTransHelper mPsdConfirmTransHelper;

    private PasswordPresenter mPasswordPresenter;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // The name is kept in a field because it is also passed to updateUserPassword on confirm.
        name = getIntentData("NAME", "");
        setName(name);
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_reset_password;
    }

    public void setName(String name) {
        // A null or empty name hides the label with GONE, which also frees its space in the
        // layout.
        if (TextUtils.isEmpty(name)) {
            tvName.setVisibility(View.GONE);
            return;
        }
        tvName.setVisibility(View.VISIBLE);

        // For name "abc" the label reads "您的账号为：abc".
        tvName.setText("您的账号为：" + name);
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof DBUser) {
            mPasswordPresenter.transToMainActivity();
        }
    }


    @Override
    public void initView() {
        StatusBarTool.setStatusBarMode(getAct(), true);

        dEtPsd.setInputNumberAndChar(getString(R.string.digits_number_char), 50);
        dEtPsd.setSingleLine();
        // Both fields accept the same resource characters, up to 50.
        dEtPsdConfirm.setInputNumberAndChar(getString(R.string.digits_number_char), 50);
        dEtPsdConfirm.setSingleLine();

        // Each field has its own helper, so toggling one field's visibility leaves the other as it
        // was.
        mPsdTransHelper = new EditTextPasswordTransHelper(dEtPsd, ivPsd, R.drawable.ic_eye_open, R.drawable.ic_eye_close);
        mPsdTransHelper.setPasswordTxtShow(false);
        mPsdConfirmTransHelper = new EditTextPasswordTransHelper(dEtPsdConfirm, ivPsdConfirm, R.drawable.ic_eye_open, R.drawable.ic_eye_close);
        mPsdConfirmTransHelper.setPasswordTxtShow(false);

        bindClick(R.id.iv_title_back, R.id.btn_next_step);
        bindNormalClick(R.id.iv_txt_visible, R.id.iv_txt_confirm_visible);
    }

    @Override
    public void bindPresenter() {
        mPasswordPresenter = new PasswordPresenter(this);
        addPresenters(mPasswordPresenter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                mPasswordPresenter.finishTheAct();
                break;
            case R.id.iv_txt_visible:
                mPsdTransHelper.changePasswordTxtShow();
                break;
            case R.id.btn_next_step:
                // The activity does not compare the two entries itself. It passes both untrimmed,
                // and missing intent extras become "".
                mPasswordPresenter.updateUserPassword(getIntentData("PHONE", "")
                        , dEtPsd.getText().toString(), dEtPsdConfirm.getText().toString(), getIntentData("CODE", ""), name);
                break;
            case R.id.iv_txt_confirm_visible:
                mPsdConfirmTransHelper.changePasswordTxtShow();
                break;
        }
    }
}
