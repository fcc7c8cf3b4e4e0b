/*
 * Edits the user's real name. The CAN_RESET extra (default false) decides through enableResetName
 * whether the field and the submit button are usable, and FULL_NAME (default empty) pre-fills the
 * field. Submitting trims the input, rejects an empty result with a toast and sends the new name
 * with the stored user's gender to the presenter. Any BaseResponse in loadData then closes the
 * screen.
 */
package com.lornebex.selnevia.activity.mine;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.net.request.RequestUpdatePersonalInfo;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.inputfilter.EmojiFilter;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.mine.PersonalInfoPresenter;

public class ResetNameActivity extends BaseActivity {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private PersonalInfoPresenter mPersonalInfoPresenter;

    @Override
    public int getRootViewID() {
        return R.layout.activity_reset_name;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        enableResetName(getIntentData("CAN_RESET", false));
        etName.setText(getIntentData("FULL_NAME", ""));
    }

    /**
     * When editing is not allowed the submit button is gone and the field disabled, so tv_submit
     * cannot be clicked; the tip text changes to match.
     */
    private void enableResetName(boolean canReset) {
        if (canReset) {
            tvSubmit.setVisibility(View.VISIBLE);
            etName.setEnabled(true);
            tvTip.setText("真实姓名每年仅可修改两次，请谨慎填写～");
        } else {
            tvSubmit.setVisibility(View.GONE);
            etName.setEnabled(false);
            tvTip.setText("今年已到达最大修改次数！");
        }
    }

    @Override
    public <T> void loadData(T data) {
        if (data instanceof BaseResponse) {
            finish();
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        ((TextView) get(R.id.tv_title)).setText("修改姓名");
        // setFilters replaces the whole filter array, so EmojiFilter becomes the field's only
        // filter.
        etName.setFilters(new InputFilter[]{new EmojiFilter()});
        bindClick(R.id.iv_title_back);
        // Submit is bound through bindDelayClick with 5 * 1000L = 5000, while back uses plain
        // bindClick.
        bindDelayClick(5 * 1000L, R.id.tv_submit);
    }

    @Override
    public void bindPresenter() {
        mPersonalInfoPresenter = new PersonalInfoPresenter(this);
        addPresenters(mPersonalInfoPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_submit:
                // Trimming first makes whitespace-only input, such as three spaces, empty, so it
                // is rejected before any request is built.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    mPersonalInfoPresenter.showToast("请输入要修改的姓名");
                    return;
                }
                RequestUpdatePersonalInfo mRequestUpdatePersonalInfo = new RequestUpdatePersonalInfo();
                mRequestUpdatePersonalInfo.fullName = etName.getText().toString().trim();
                // The gender of the user held by UserConfig is copied in, so the name update
                // carries the existing gender rather than leaving that field at whatever a new
                // request holds.
                mRequestUpdatePersonalInfo.gender = UserConfig.getInstance().getUser().getGender();
                mPersonalInfoPresenter.updatePersonalInfo(mRequestUpdatePersonalInfo);
                break;
            default:
                break;
        }
    }
}
