/*
 * Shows the user's profile (avatar, name, gender, phone), first from the PersonalInfoBean in the
 * PERSONAL_INFO intent extra and later from each ResponsePersonInfo delivered to loadData. Both
 * paths go through setPersonalInfo, which also keeps mPersonalInfoBean current for the name and
 * gender rows. Between inCreate and onDestroy the screen is registered on the default EventBus and
 * refetches the profile when an event with what 302 arrives. Changing the avatar asks for camera
 * permission, opens a picture dialog and binds an AvatarSelector to mImageSelector.
 * onActivityResult feeds that selector, whose callback uploads the picked path.
 */
package com.lornebex.selnevia.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miratia.imgselector.AvatarSelector;
import com.miratia.imgselector.ImageSelector;
import com.miratia.imgselector.SelectorCallBack;
import com.selnevia.frame.data.bean.PersonalInfoBean;
import com.selnevia.frame.data.net.response.ResponsePersonInfo;
import com.selnevia.frame.mvp.view.PermissionActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.dialog.SelectPicDialog;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.mine.PersonalInfoPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends PermissionActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * The profile last shown; the name and gender clicks read it, so it must be set before those
     * rows are used, which inCreate does from the intent.
     */
    private PersonalInfoBean mPersonalInfoBean;
    private PersonalInfoPresenter mPersonalInfoPresenter;

    /**
     * Created in inCreate, before any result can arrive; it holds the selector bound from the
     * dialog.
     */
    private ImageSelector mImageSelector;

    @Override
    public int getRootViewID() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().register(this);
        mPersonalInfoBean = (PersonalInfoBean) getIntent().getSerializableExtra("PERSONAL_INFO");
        setPersonalInfo(mPersonalInfoBean);
        mImageSelector = new ImageSelector();
    }

    /**
     * Only what == 302 is acted on, by asking the presenter to fetch the profile again; that
     * response comes back through loadData. Other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case 302:
                mPersonalInfoPresenter.getPersonalInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on regardless of request code; the avatar selector is bound under
        // code 1.
        mImageSelector.bindResult(requestCode, resultCode, data);
    }

    @Override
    public <T> void loadData(T data) {
        // Only profile responses redraw the screen; other data types are ignored.
        if (data instanceof ResponsePersonInfo) {
            setPersonalInfo(((ResponsePersonInfo) data).data);
        }
    }

    /**
     * Stores the bean first so later clicks see the newest profile. A failed avatar load shows
     * ic_default_avatar. A null or empty name shows 佚名. Gender 0 shows 女 and any other value shows
     * 男, so 1 and 2 both show 男.
     */
    private void setPersonalInfo(PersonalInfoBean personalInfo) {
        mPersonalInfoBean = personalInfo;
        Glide.with(getAct())
                .load(personalInfo.avatarUrl)
                .apply(new RequestOptions().error(R.drawable.ic_default_avatar))
                .into(ivAvatar);

        if (TextUtils.isEmpty(personalInfo.fullName)) {
            tvName.setText("佚名");
        } else {
            tvName.setText(personalInfo.fullName);
        }

        if (personalInfo.gender == 0) {
            tvGender.setText("女");
        } else {
            tvGender.setText("男");
        }

        tvPhone.setText(personalInfo.phoneNo);
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        ((TextView) get(R.id.tv_title)).setText("个人资料");
        // Back and the four profile rows are all routed to onClick.
        bindClick(R.id.iv_title_back, R.id.ll_avatar, R.id.ll_name, R.id.ll_gender, R.id.ll_phone);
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
            // 返回
            case R.id.iv_title_back:
                finish();
                break;
            // 修改头像
            case R.id.ll_avatar:
                // The camera and the gallery option both sit behind the camera permission
                // callback; on denial only a toast is shown and no dialog opens.
                setCAMERAPermissionCallback(new PermissionActivity.PermissionCallback() {
                    @Override
                    public void onAccepted() {
                        new SelectPicDialog.Builder(getAct())
                                .setClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Options 0 and 1 differ only in request code, CAMERA or
                                        // PICK. Both upload the picked path, and callback data of
                                        // any other type is dropped.
                                        switch (which) {
                                            case 0:
                                                mImageSelector.bindSelector(1,
                                                        new AvatarSelector(getAct(), AvatarSelector.CAMERA, new SelectorCallBack() {
                                                            @Override
                                                            public void dataCallBack(Object data) {
                                                                if (data instanceof AvatarData) {
                                                                    AvatarData mData = (AvatarData) data;
                                                                    mPersonalInfoPresenter.uploadAvatar(mData.path);
                                                                }
                                                            }
                                                        }));
                                                break;
                                            case 1:
                                                mImageSelector.bindSelector(1,
                                                        new AvatarSelector(getAct(), AvatarSelector.PICK, new SelectorCallBack() {
                                                            @Override
                                                            public void dataCallBack(Object data) {
                                                                if (data instanceof AvatarData) {
                                                                    AvatarData mData = (AvatarData) data;
                                                                    mPersonalInfoPresenter.uploadAvatar(mData.path);
                                                                }
                                                            }
                                                        }));
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }).create();
                    }

                    @Override
                    public void onDenied() {
                        mPersonalInfoPresenter.showToast("需要开启相机权限");
                    }
                });
                break;

            // 修改姓名
            case R.id.ll_name:
                // Hands the presenter the bean's canModifyName() result and the current name for
                // the name-edit transition.
                mPersonalInfoPresenter.transToResetNameActivity(mPersonalInfoBean.canModifyName(), mPersonalInfoBean.fullName);
                break;

            // 修改性别
            case R.id.ll_gender:
                // The gender edit receives the current gender value; the phone edit takes no
                // profile data.
                mPersonalInfoPresenter.transToResetGenderActivity(mPersonalInfoBean.gender);
                break;

            // 修改手机号
            case R.id.ll_phone:
                mPersonalInfoPresenter.transToResetPhoneActivity();
                break;
            default:
                break;
        }
    }
}
