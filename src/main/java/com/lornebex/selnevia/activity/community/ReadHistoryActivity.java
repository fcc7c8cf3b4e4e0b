/*
 * Shows a paged list of books the user has read, fetched 20 at a time from the presenter. Opening
 * the screen, pull-to-refresh and the state layout's retry all go through refresh, which resets
 * the adapter and asks for page 1. Load-more asks for the next page only while the last response
 * said more pages exist. loadData handles each page by updating the adapter, both refresh
 * indicators and the state layout. Tapping a book hands it to the presenter to open its course
 * list.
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
import com.selnevia.frame.data.bean.CommunityBookBean;
import com.selnevia.frame.data.net.response.ResponseBookReadHistory;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.ReadHistoryBooksAdapter;
import com.lornebex.selnevia.presenter.community.ReadHistoryPresenter;

/**
 * 读过的书
 */
public class ReadHistoryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ReadHistoryPresenter mReadHistoryPresenter;

    private ReadHistoryBooksAdapter mReadHistoryBooksAdapter;

    /**
     * 1-based page last requested; refresh resets it and loadMore advances it.
     */
    private int indexPage = 1;
    /**
     * Page size sent with every request.
     */
    private int COUNT = 20;

    private boolean canLoadMore = false; // 是否可以加载更多

    @Override
    public int getRootViewID() {
        return R.layout.activity_read_history;
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);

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

        tvTitle.setText("读过的书");

        mReadHistoryBooksAdapter = new ReadHistoryBooksAdapter(getAct());

        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        recyclerView.setAdapter(mReadHistoryBooksAdapter);

        mReadHistoryBooksAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);
                // The tapped row's book is looked up by position in the adapter.
                CommunityBookBean bean = mReadHistoryBooksAdapter.getItem(position);
                mReadHistoryPresenter.transToCourseListActivity(bean);
            }
        });

        bindNormalClick(R.id.iv_title_back);
    }

    @Override
    public void bindPresenter() {
        mReadHistoryPresenter = new ReadHistoryPresenter(this);
        addPresenters(mReadHistoryPresenter);
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        refresh();
    }

    /**
     * Resets the adapter through refreshData before asking for page 1 again.
     */
    private void refresh() {
        mReadHistoryBooksAdapter.refreshData();

        indexPage = 1;
        mReadHistoryPresenter.getBookReadHistory(indexPage, COUNT);
    }

    private void loadMore() {
        // Without more pages, the load-more indicator is just stopped, so no request is sent.
        if (canLoadMore) {
            indexPage++;
            mReadHistoryPresenter.getBookReadHistory(indexPage, COUNT);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public <T> void loadData(T data) {
        if (data instanceof ResponseBookReadHistory) {
            ResponseBookReadHistory response = (ResponseBookReadHistory) data;
            // A null or empty first page shows the empty state; an empty later page ends loading.
            // The refresh and load-more indicators are finished on this path as well.
            if (response.data.list == null || response.data.list.isEmpty()) {
                if (indexPage == 1) stateLayout.showLayoutByException(new EmptyException("暂无读过的书"));
                canLoadMore = false;
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();

            } else {
                mReadHistoryBooksAdapter.setData(response.data.list);
                // isLastPage decides whether load-more may fetch again. For example, page 3 with
                // isLastPage true ends with the no-more-data footer.
                canLoadMore = !response.data.paging.isLastPage;
                if (canLoadMore) refreshLayout.finishLoadMore();
                else refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();
                // Replaces any empty, error or loading state shown before.
                stateLayout.showDataLayout();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Back closes the screen directly, with no confirmation.
                finish();
                break;
        }
    }
}
