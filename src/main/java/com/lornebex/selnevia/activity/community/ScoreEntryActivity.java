/*
 * Shows the books of one community as expandable rows and leads to the scoring screen for a chosen
 * resource. The book list arrives through loadData; expanding a book asks the presenter for its
 * resources with the row position, and loadData later adds them under that row. Tapping a resource
 * with submissions records where it sits in currentRefreshBean and hands a ScoreActivity.DATA to
 * the presenter's transToScoreActivity, while one without submissions only shows a toast. An
 * EventBus event with code 502 then lowers that resource's noPassNum and redraws its row; the
 * subscription lasts from inCreate to onDestroy.
 */
package com.lornebex.selnevia.activity.community;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.data.net.response.ResponseTeacherCommunityScoreBooks;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.listview.ExpandAdapter;
import com.selnevia.frame.widget.listview.ExpandChildBean;
import com.selnevia.frame.widget.listview.ExpandChildListener;
import com.selnevia.frame.widget.listview.ExpandParentListener;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.model.community.CommunityScoreModel;
import com.lornebex.selnevia.presenter.community.CommunityScorePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评分目录
 */
public class ScoreEntryActivity extends BaseActivity {
    /**
     * Intent key for the community id, read in inCreate with an empty-string default.
     */
    public static final String COMMUNITY_ID = "COMMUNITY_ID";
    @BindView(R.id.state_layout) StateLayout stateLayout;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private CommunityScorePresenter mCommunityScorePresenter;
    private ExpandAdapter mExpandAdapter; // "书目"Adapter
    private String mCommunityId;
    /**
     * The last opened resource row; null until a resource is tapped, and event 502 is ignored
     * while it is null.
     */
    private RefreshBean currentRefreshBean;

    @Override
    public int getRootViewID() {
        return R.layout.activity_score_entry;
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        TextView tvTitle = get(R.id.tv_title);
        tvTitle.setText("评分入口");

        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
            }
        });

        mExpandAdapter = new ExpandAdapter(getAct());
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        recyclerView.setAdapter(mExpandAdapter);
        mExpandAdapter.setExpandListener(new ExpandParentListener() {
            @Override
            public void onExpand(int position) {
                // Passes the row position along so the reply, returned as a BookInfo with
                // groupPosition, expands the right parent.
                mCommunityScorePresenter.getTeacherCommunityScoreBookInfoList(mExpandAdapter.getParentData(position).bookId, mCommunityId, position);
            }
        });
        mExpandAdapter.setExpandChildListener(new ExpandChildListener() {
            @Override
            public void onClick(int parentPosition, int childPosition) {
                ExpandChildBean childData = mExpandAdapter.getExpandChildBean(parentPosition, childPosition);
                if (childData.isWorkEmpty()) {
                    UIBindToast.instance(getAct()).showToast("暂无答案提交！");
                } else {
                    // Recorded before leaving this screen so that a later 502 event can find the
                    // row to update.
                    setRefreshBean(parentPosition, childPosition, childData); // 记录下当前index
                    ScoreActivity.DATA data = new ScoreActivity.DATA();
                    data.bookId = mExpandAdapter.getParentData(parentPosition).bookId;
                    data.communityId = mCommunityId;
                    data.bookName = mExpandAdapter.getParentData(parentPosition).bookName;
                    data.recourseId = childData.resourceId;
                    data.recourseName = childData.resourceName;
                    mCommunityScorePresenter.transToScoreActivity(data);
                }
            }
        });

        // Pull-to-refresh and load-more are both switched off, so the refresh layout only wraps
        // the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        bindClick(R.id.iv_title_back);
    }


    /**
     * Each tap replaces the previous bean, so only the most recently opened resource can be
     * updated by events.
     */
    private void setRefreshBean(int parentPosition, int childPosition, ExpandChildBean childData) {
        currentRefreshBean = new RefreshBean();
        currentRefreshBean.parentPosition = parentPosition;
        currentRefreshBean.childPosition = childPosition;
        currentRefreshBean.childBean = childData;

    }


    @Override
    public void inCreate(Bundle savedInstanceState) {
        mCommunityId = getIntentData(COMMUNITY_ID, "");
        // 获取书目列表, 设为父list
        mCommunityScorePresenter.getTeacherCommunityBookList(mCommunityId);
        // Registered here and unregistered in onDestroy; events reach onMessageEvent on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 更新指定pos的父list的 child的index 的数据
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            // Only code 502 is handled; any other code is ignored.
            case 502:
                if (currentRefreshBean != null) {
                    ExpandChildBean currentExpandChildBean = currentRefreshBean.childBean;
                    // Example: noPassNum 3 becomes 2; at 0 it would drop to -1 and is clamped back
                    // to 0. Repeated events keep lowering the same recorded resource.
                    currentExpandChildBean.noPassNum --;
                    if (currentExpandChildBean.noPassNum < 0) currentExpandChildBean.noPassNum = 0;
                    mExpandAdapter.refreshSingleChildItem(currentRefreshBean.parentPosition, currentRefreshBean.childPosition, currentExpandChildBean);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public <T> void loadData(T o) {
        if (o instanceof ResponseTeacherCommunityScoreBooks) {
            ResponseTeacherCommunityScoreBooks response = (ResponseTeacherCommunityScoreBooks) o;
            // A null or empty book list shows the empty-state message instead and leaves the
            // parent rows unset.
            if (response.data == null || response.data.size() == 0) {
                stateLayout.showLayoutByException(new EmptyException("目前课程未开始推送，尚无需要评分的学生答案。"));
                return;
            }
            mExpandAdapter.setParentData(response.data);
        } else if (o instanceof CommunityScoreModel.BookInfo) {
            // 注册书目的子list
            CommunityScoreModel.BookInfo bookInfo = (CommunityScoreModel.BookInfo) o;
            // An empty resource list only shows a toast, and the row gets no children.
            if (bookInfo.response.data == null || bookInfo.response.data.size() == 0) {
                mCommunityScorePresenter.showToast("目前课程未开始推送，尚无需要评分的学生答案");
                return;
            }
            mExpandAdapter.expandChildData(bookInfo.groupPosition, bookInfo.response.data);
        }
    }




    @Override
    public void bindPresenter() {
        mCommunityScorePresenter = new CommunityScorePresenter(this);
        addPresenters(mCommunityScorePresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }






    /**
     * Position of the opened resource in the expandable list plus its bean, so event handling can
     * redraw just that row.
     */
    public static class RefreshBean {
        public int parentPosition;
        public int childPosition;
        public ExpandChildBean childBean;
    }
}
