/*
 * Lists the communities and camps a teacher manages in two lists. It routes each row's buttons to
 * the edit, score entry, member and data screens. getData clears both adapters and asks the
 * presenter for a single response holding both lists. loadData shows each section only when its
 * list has rows, and shows the empty state when neither does. getData runs on create, on retry and
 * on EventBus event 503.
 */
package com.lornebex.selnevia.activity.community;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selnevia.frame.data.demo.CommunityManagementBean;
import com.selnevia.frame.data.net.response.ResponseTeacherManagedCommunityList;
import com.selnevia.frame.mvp.listener.OnItemChildClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.CommunityManagementAdapter;
import com.lornebex.selnevia.presenter.community.CommunityManagementPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityManagementActivity extends BaseActivity {
    @BindView(R.id.state_layout)
    StateLayout            stateLayout;
    @BindView(R.id.recycler_view_community)
    RecyclerView           recyclerViewCommunity;
    @BindView(R.id.recycler_view_camp)
    RecyclerView           recyclerViewCamp;
    @BindView(R.id.view_line)
    View                   vLine;
    @BindView(R.id.ll_management_communitys)
    LinearLayout           llManagementCommunitys;
    @BindView(R.id.ll_management_camps)
    LinearLayout           llManagementCamps;
    //Presenter
    private CommunityManagementPresenter mCommunityManagementPresenter;
    /**
     * Both lists use the same adapter class, told apart by setType: 1 for communities and 2 for
     * camps, the same numbers later passed to the presenter as the kind.
     */
    private CommunityManagementAdapter   mCommunityManagementAdapter;
    private CommunityManagementAdapter   mCampManagementAdapter;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; registration comes before the first load.
        EventBus.getDefault().register(this);
        getData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Event 503 reloads both lists through the same path as the first load.
        if (messageEvent.what == 503) {
            //刷新数据
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public <T> void loadData(T data) {
        if (data instanceof ResponseTeacherManagedCommunityList) {
            final ResponseTeacherManagedCommunityList response = (ResponseTeacherManagedCommunityList) data;
            // Stays true only when both lists are null or empty, which selects the empty state
            // below.
            boolean isListEmpty = true;
            if (response.data.communityList != null && response.data.communityList.size() != 0) {
                llManagementCommunitys.setVisibility(View.VISIBLE);
                // The divider is shown with the community section but hidden again when camps are
                // missing, so it stays visible only when both sections have rows.
                vLine.setVisibility(View.VISIBLE);
                mCommunityManagementAdapter.setData(response.data.communityList);
                isListEmpty = false;
            } else {
                llManagementCommunitys.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            }
            // A null list and an empty list are treated alike and hide the camp section.
            if (response.data.campList != null && response.data.campList.size() != 0) {

                llManagementCamps.setVisibility(View.VISIBLE);
                mCampManagementAdapter.setData(response.data.campList);
                isListEmpty = false;
            } else {
                llManagementCamps.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            }
            if (isListEmpty) {
                // The empty state replaces the page only when neither kind of list has rows.
                stateLayout.showLayoutByException(new EmptyException("暂无管理的社群和营地！"));
            } else {
                stateLayout.showDataLayout();
            }
        }
    }


    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        ((TextView) get(R.id.tv_title)).setText("课程管理");
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                getData();
            }
        });

        //营地
        mCampManagementAdapter = new CommunityManagementAdapter(getAct());
        mCampManagementAdapter.setType(2);
        // Vertical scrolling is turned off for this list's layout manager; the community list
        // below gets the same setting.
        recyclerViewCamp.setLayoutManager(new LinearLayoutManager(getAct()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewCamp.setAdapter(mCampManagementAdapter);
        mCampManagementAdapter.addOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onChildClick(BaseViewHolder vh, int position, View view) {
                super.onChildClick(vh, position, view);
                // The tapped row's bean supplies the ids for every action in this switch.
                final CommunityManagementBean managementBean = mCampManagementAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_community_edit:
                        //营地编辑
                        if (managementBean.isCampTimeOut()) {
                            UIBindToast.instance(getAct()).showToast("该营地课程推送已结束");
                        } else {
                            // Passes the camp id, its comBookRelId, kind 2 and its status.
                            mCommunityManagementPresenter.transToCommunityEditActivity(managementBean.id,
                                    managementBean.comBookRelId,
                                    2,
                                    managementBean.status);
                        }
                        break;
                    case R.id.tv_score_management:
                        //成绩录入
                        mCommunityManagementPresenter.transToScoreEntryActivity(managementBean.id);
                        break;
                    case R.id.tv_member_management:
                        //成员管理
                        mCommunityManagementPresenter.transToCommunityMemberActivity(managementBean.id, 2);
                        break;
                    case R.id.tv_data_management:
                        //数据汇总
                        mCommunityManagementPresenter.transToCommunityDataActivity(managementBean.id, 2);
                        break;
                }
            }
        });
        //社群
        mCommunityManagementAdapter = new CommunityManagementAdapter(getAct());
        mCommunityManagementAdapter.setType(1);
        recyclerViewCommunity.setLayoutManager(new LinearLayoutManager(getAct()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerViewCommunity.setAdapter(mCommunityManagementAdapter);
        mCommunityManagementAdapter.addOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onChildClick(BaseViewHolder vh, int position, View view) {
                super.onChildClick(vh, position, view);
                final CommunityManagementBean managementBean = mCommunityManagementAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_community_edit:
                        //社群编辑
                        mCommunityManagementPresenter.transToCommunityEditActivity(managementBean.id, managementBean.comBookRelId, 1, managementBean.status);
                        break;
                    case R.id.tv_score_management:
                        //成绩录入
                        mCommunityManagementPresenter.transToScoreEntryActivity(managementBean.id);
                        break;
                    case R.id.tv_member_management:
                        //成员管理
                        mCommunityManagementPresenter.transToCommunityMemberActivity(managementBean.id, 1);
                        break;
                    case R.id.tv_data_management:
                        //数据汇总
                        mCommunityManagementPresenter.transToCommunityDataActivity(managementBean.id, 1);
                        break;
                }
            }
        });
        bindClick(R.id.iv_title_back);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Both adapters are cleared before the request, so stale rows are gone while the response
        // is pending.
        mCampManagementAdapter.refreshData();
        mCommunityManagementAdapter.refreshData();
        mCommunityManagementPresenter.getTeacherManagedCommunityList();
    }


    @Override
    public void bindPresenter() {
        // getData, called from inCreate and the listeners, uses this presenter, so it must exist
        // first.
        mCommunityManagementPresenter = new CommunityManagementPresenter(this);
        addPresenters(mCommunityManagementPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_community_management;
    }
}
