/*
 * Builds the profile screen from the current user's personal info. That info is fetched on every
 * resume, on pull-to-refresh, on retry and when an EventBus message with what 301 arrives.
 * loadData writes the returned gender, phone, name and avatar into the stored DBUser, then fills
 * the header, reading stats, VIP block and points, and closes the refresh and loading states. The
 * last info bean is kept for the click handlers, which pass it or its points to MinePresenter when
 * opening detail screens. The fragment registers with EventBus in inCreate and unregisters in
 * onDestroy.
 */
package com.lornebex.selnevia.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selnevia.frame.config.CommonConfig;
import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.bean.PersonalInfoBean;
import com.selnevia.frame.data.db.DBUser;
import com.selnevia.frame.data.net.response.ResponsePersonInfo;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.mine.MinePresenter;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.civ_avatar)
    ImageView ivAvatar;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_read_tip)
    TextView tvReadTip;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.tv_vip_button_name)
    TextView tvVipButtonName;
    @BindView(R.id.ll_vip_button)
    LinearLayout llVipButton;
    @BindView(R.id.tv_vip_endLine)
    TextView tvEndLine;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.ll_mine_note_book)
    LinearLayout llMineNoteBook;
    @BindView(R.id.ll_course_custom_set)
    LinearLayout llCourseCustomSet;

    private MinePresenter mMinePresenter;
    /**
     * Last loaded info. It is null until the first response arrives, which is why the points tap
     * checks it.
     */
    private PersonalInfoBean mPersonalInfoBean;

    @Override
    public int getRootViewID() {
        return R.layout.fragment_mine;
    }

    @Override
    public void inCreate() {
        // Paired with the unregister in onDestroy, so events reach the fragment between creation
        // and destruction.
        EventBus.getDefault().register(this);
        notifyViews();
    }

    private void notifyViews() {
        // Read only at creation, so the VIP and purchase rows keep this visibility even if the
        // flag changes later.
        if (CommonConfig.isShowPayLayout) {
            get(R.id.ll_vip).setVisibility(View.VISIBLE);
            get(R.id.ll_buy_thing).setVisibility(View.VISIBLE);
        } else {
            get(R.id.ll_vip).setVisibility(View.GONE);
            get(R.id.ll_buy_thing).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every time the fragment resumes, so changes made on screens opened from here
        // show on return.
        mMinePresenter.getPersonalInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent)
    {
        // Only this message code triggers a reload. Every other event is ignored.
        if(messageEvent.what == 301){
            mMinePresenter.getPersonalInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public <T> void loadData(T data) {
        if (data instanceof ResponsePersonInfo) {
            ResponsePersonInfo response = (ResponsePersonInfo)data;

            PersonalInfoBean bean = response.data;
            // Copies four profile fields onto the stored user and saves it back, keeping the
            // cached user in line with the server response.
            DBUser dbUser = UserConfig.getInstance().getUser();
            dbUser.setGender(bean.gender);
            dbUser.setBindPhone(bean.phoneNo);
            dbUser.setFullName(bean.fullName);
            dbUser.setAvatarUrl(bean.avatarUrl);
            UserConfig.getInstance().setUser(dbUser);

            setUserInfo(response.data);

            // Ends both the pull-to-refresh and the loading state, whichever one started the
            // request.
            refreshLayout.finishRefresh();
            stateLayout.showDataLayout();
        }

    }

    private void setUserInfo(PersonalInfoBean bean) {
        mPersonalInfoBean = bean;
        Glide.with(getAct())
                .load(bean.avatarUrl)
                .apply(new RequestOptions().error((R.drawable.ic_default_avatar)))
                .into(ivAvatar);
        // An empty or null name shows a fixed placeholder instead.
        if (TextUtils.isEmpty(bean.fullName)){
            tvName.setText("佚名");
        }else {
            tvName.setText(bean.fullName);
        }

        // Positional arguments: %1$d is the reading days and %2$d the completed books, so readDays
        // 12 and completeBooks 3 fill the slots in that order.
        tvReadTip.setText(String.format(Locale.getDefault(),
                "坚持阅读%1$d天   已完成%2$d本书",bean.readDays,bean.completeBooks));

        notifyVipLayout(bean.vipStatus,bean.vipExpiryDate);

        tvIntegral.setText(String.format(Locale.getDefault(),"积分  %d",bean.integral));
    }

    /**
     * vipStatus picks one of three layouts. Status 1 shows the expiry date and hides the button; 2
     * shows a renew button and the end-line text; any other value shows a buy button. INVISIBLE
     * rather than GONE keeps tvEndLine's space in the layout.
     */
    private void notifyVipLayout(int vipStatus, long vipExpiryDate) {
        if (vipStatus == 1){//是vip
            tvVipName.setVisibility(View.VISIBLE);
            tvVipName.setText("我的VIP");
            llVipButton.setVisibility(View.GONE);
            tvEndLine.setVisibility(View.INVISIBLE);
            tvVipTime.setVisibility(View.VISIBLE);
            // vipExpiryDate is taken as epoch milliseconds and shown as year.month.day in the
            // device locale.
            tvVipTime.setText(String.format(Locale.getDefault(),"%s到期",new SimpleDateFormat("yyyy.MM.dd",
                    Locale.getDefault()).format(vipExpiryDate)));
        }else if(vipStatus == 2){//曾经是vip
            tvVipName.setVisibility(View.VISIBLE);
            tvVipName.setText("我的VIP");
            llVipButton.setVisibility(View.VISIBLE);
            tvVipButtonName.setText("立即续费");
            tvEndLine.setVisibility(View.VISIBLE);
            tvVipTime.setVisibility(View.GONE);
        }else {//还不是vip
            tvVipName.setVisibility(View.VISIBLE);
            tvVipName.setText("购买VIP");
            llVipButton.setVisibility(View.VISIBLE);
            tvVipButtonName.setText("全站免费看");
            tvEndLine.setVisibility(View.INVISIBLE);
            tvVipTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                mMinePresenter.getPersonalInfo();
            }
        });

        // Only pull-to-refresh is enabled. It and retry both just refetch the info.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mMinePresenter.getPersonalInfo();
            }
        });

        // The custom-course row is hidden, although its click is still bound below.
        llCourseCustomSet.setVisibility(View.GONE);

        bindClick(R.id.civ_avatar, R.id.iv_to_user_info, R.id.fl_user_info, R.id.ll_rank,
                R.id.ll_vip, R.id.ll_integral,R.id.ll_personal_info,R.id.ll_setting,R.id.ll_buy_thing,
                R.id.ll_course_custom_set,R.id.ll_mine_note_book);
    }

    @Override
    public void bindPresenter() {
        mMinePresenter = new MinePresenter(this);
        addPresenters(mMinePresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Four different views open the personal info screen with the last bean, which is
            // still null before the first response.
            case R.id.civ_avatar:
            case R.id.iv_to_user_info:
            case R.id.fl_user_info:
            case R.id.ll_personal_info:
                mMinePresenter.transToPersonalInfoActivity(mPersonalInfoBean);
                break;
            case R.id.ll_rank:
                mMinePresenter.transToMineRankIndexActivity();
                break;
            case R.id.ll_vip:
                mMinePresenter.transToMineVipActivity(mPersonalInfoBean);
                break;
            case R.id.ll_integral:
                // This branch reads integral from the bean, so it needs the null check. The other
                // branches pass the bean itself.
                if (mPersonalInfoBean == null){
                    return;
                }
                mMinePresenter.transToMineIntegralActivity(mPersonalInfoBean.integral);
                break;
            case R.id.ll_setting:
                mMinePresenter.transToSettingActivity();
                break;
            case R.id.ll_buy_thing:
                mMinePresenter.transToMineBuyThingActivity();
                break;
            case R.id.ll_course_custom_set:
                mMinePresenter.transToCourseCustomSetActivity();
                break;
            case R.id.ll_mine_note_book:
                mMinePresenter.transToNoteBookActivity();
                break;
        }
    }
}
