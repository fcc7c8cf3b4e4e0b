/*
 * Lets the user pick a gender and saves the choice at once. inCreate highlights the GENDER value
 * from the intent (default 0). Each row click restyles the options through select and sends a
 * RequestUpdatePersonalInfo with only its gender field set. Any BaseResponse arriving in loadData
 * closes the screen.
 */
package com.lornebex.selnevia.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selnevia.frame.data.net.request.RequestUpdatePersonalInfo;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.mine.PersonalInfoPresenter;

public class ResetGenderActivity extends BaseActivity {

    @BindView(R.id.fl_gender_boy)
    FrameLayout flBoy;
    @BindView(R.id.tv_gender_boy)
    TextView tvBoy;
    @BindView(R.id.fl_gender_girl)
    FrameLayout flGirl;
    @BindView(R.id.tv_gender_girl)
    TextView tvGirl;

    private PersonalInfoPresenter mPersonalInfoPresenter;

    @Override
    public int getRootViewID() {
        return R.layout.activity_reset_gender;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        select(getIntentData("GENDER", 0));
    }

    // 1 为男，其余为女
    private void select(int gender) {
        // The chosen option's frame is enabled and its text #333333; the other is disabled and
        // #999999. For example gender 2 takes the else branch and marks the girl option.
        if (gender == 1) {
            flBoy.setEnabled(true);
            tvBoy.setTextColor(Color.parseColor("#333333"));

            flGirl.setEnabled(false);
            tvGirl.setTextColor(Color.parseColor("#999999"));
        } else {
            flBoy.setEnabled(false);
            tvBoy.setTextColor(Color.parseColor("#999999"));

            flGirl.setEnabled(true);
            tvGirl.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public <T> void loadData(T data) {
        // The response content is not inspected; any BaseResponse finishes the screen.
        if (data instanceof BaseResponse) {
            finish();
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        ((TextView) get(R.id.tv_title)).setText("修改性别");
        bindClick(R.id.iv_title_back, R.id.ll_gender_boy, R.id.ll_gender_girl);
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

            case R.id.ll_gender_boy:
                // The highlight changes before the request is sent, so it shows the choice while
                // the update is pending; the screen closes only when a response arrives.
                select(1);
                RequestUpdatePersonalInfo requestUpdatePersonalInfoBoy = new RequestUpdatePersonalInfo();
                requestUpdatePersonalInfoBoy.gender = 1;
                mPersonalInfoPresenter.updatePersonalInfo(requestUpdatePersonalInfoBoy);
                break;

            case R.id.ll_gender_girl:
                select(0);
                RequestUpdatePersonalInfo requestUpdatePersonalInfoGirl = new RequestUpdatePersonalInfo();
                requestUpdatePersonalInfoGirl.gender = 0;
                mPersonalInfoPresenter.updatePersonalInfo(requestUpdatePersonalInfoGirl);
                break;
            default:
                break;
        }
    }
}
