/*
 * Lists the user's camps page by page through MineCampsPresenter and MineCampsAdapter. Tapping a
 * camp passes that item to the presenter to open its community info screen. inCreate calls refresh
 * at once, which resets the adapter and requests page 1. loadData fills the adapter, sets
 * canLoadMore from the paging flag, and settles the refresh and state layouts. Pull-to-refresh and
 * retry restart from page 1, while load-more advances the page only while canLoadMore is true.
 */
package com.lornebex.selnevia.activity.community;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selnevia.frame.data.bean.CommunityBean;
import com.selnevia.frame.data.net.response.ResponseCampList;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.MineCampsAdapter;
import com.lornebex.selnevia.presenter.community.MineCampsPresenter;

public class MineCampsActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MineCampsAdapter mMineCampsAdapter;

    private MineCampsPresenter mMineCampsPresenter;

    /**
     * 页面数据加载
     */
    private int indexPage = 1;
    /**
     * Page size sent with each getCampList call, together with indexPage.
     */
    private int COUNT = 20;
    /**
     * Starts false and is set only in loadData, from paging.isLastPage or by an empty later page.
     * loadMore sends no request while it is false.
     */
    private boolean canLoadMore = false;

    @Override
    public void inCreate(Bundle savedInstanceState) {

        // refresh uses both the adapter and the presenter, so initView and bindPresenter must
        // already have run when inCreate is called.
        refresh();
    }


    @Override
    public <T> void loadData(T result) {
        // Results of any other type are ignored.
        if(result instanceof ResponseCampList){
            ResponseCampList responseCampList = (ResponseCampList) result;
            // On page 1 a null or empty list shows the empty state. On a later page it ends
            // load-more and keeps the camps already shown.
            if(responseCampList.data.list == null||responseCampList.data.list.isEmpty()){
                // The refresh indicator is closed on both empty paths.
                refreshLayout.finishRefresh();
                if (indexPage > 1) {
                    canLoadMore = false;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    stateLayout.showLayoutByException(new EmptyException("有老师陪伴的阅读营地期待你的加入哦！"));
                }
            }else {
                mMineCampsAdapter.setData(responseCampList.data.list);
                // Example: page 1 with isLastPage false sets this to true, so the next load-more
                // requests page 2; a page with isLastPage true shows no-more-data instead.
                canLoadMore = !responseCampList.data.paging.isLastPage;
                if (canLoadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshLayout.finishRefresh();
                stateLayout.showDataLayout();
            }
        }
    }


    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        tvTitle.setText("我的营地");
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                refresh();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        mMineCampsAdapter = new MineCampsAdapter(getAct());
        recyclerView.setAdapter(mMineCampsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        mMineCampsAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);
                // The camp is looked up by its adapter position at tap time and passed unchanged
                // to the presenter.
                CommunityBean communityBean = mMineCampsAdapter.getItem(position);
                mMineCampsPresenter.transToCommunityInfoActivity(communityBean);

            }
        });
        // Routes taps on the back icon to onClick, which finishes the activity.
        bindClick(R.id.iv_title_back);
    }

    /**
     * 刷新
     */
    private void refresh() {
        // The adapter and the page counter are reset before page 1 is requested, so loadData
        // starts the list again.
        mMineCampsAdapter.refreshData();
        indexPage = 1;
        mMineCampsPresenter.getCampList(indexPage,COUNT);

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        if (canLoadMore) {
            indexPage++;
            // indexPage is incremented first: after page 1, this call asks for page 2 with COUNT
            // 20.
            mMineCampsPresenter.getCampList(indexPage,COUNT);
        } else {
            // No request goes out here, so loadData will not run; the load-more indicator is
            // closed directly instead.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void bindPresenter() {
        // The presenter is registered with the base activity through addPresenters; refresh,
        // loadMore and the item click listener all call it.
        mMineCampsPresenter = new MineCampsPresenter(this);
        addPresenters(mMineCampsPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_mine_camps;
    }
}
