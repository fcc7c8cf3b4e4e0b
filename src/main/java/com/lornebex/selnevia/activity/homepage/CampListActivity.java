/*
 * Shows the paged list of reading camps. refresh and loadMore request pages of COUNT items from
 * CampListPresenter, and loadData feeds each ResponseSignUpCampList into CampListAdapter and
 * closes the pull-to-refresh and load-more indicators. indexPage and canLoadMore are the shared
 * paging state: refresh clears the adapter and resets to page 1, and loadMore advances only while
 * the last response reported more pages. Tapping an item passes that item to the presenter to open
 * its details. inCreate calls refresh, which needs the adapter from initView and the presenter
 * from bindPresenter to exist already.
 */
package com.lornebex.selnevia.activity.homepage;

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
import com.selnevia.frame.data.bean.SignUpCampBean;
import com.selnevia.frame.data.net.response.ResponseSignUpCampList;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.CampListAdapter;
import com.lornebex.selnevia.presenter.homepage.CampListPresenter;

public class CampListActivity extends BaseActivity {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CampListPresenter mCampListPresenter;
    private CampListAdapter mCampListAdapter;

    /**
     * The page number of the latest request, starting at 1.
     */
    private int indexPage = 1;
    /**
     * The page size sent with every request.
     */
    private int COUNT = 20;
    /**
     * Set from the last non-empty response's isLastPage flag, and cleared when a later page comes
     * back empty. It stays false until the first page arrives, so a load-more before then only
     * closes the footer.
     */
    private boolean canLoadMore = false;

    @Override
    public int getRootViewID() {
        return R.layout.activity_camp_list;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof ResponseSignUpCampList) {
            ResponseSignUpCampList responseSignUpCampList = (ResponseSignUpCampList) t;
            // A missing or empty list finishes the refresh footer and returns before the adapter is
            // touched; on the first page it shows the empty state, later it ends paging.
            if (responseSignUpCampList.data.list == null || responseSignUpCampList.data.list.size() == 0) {
                refreshLayout.finishRefresh();
                if (indexPage > 1) {
                    canLoadMore = false;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                    stateLayout.showLayoutByException(new EmptyException("暂无营地"));
                }
                return;
            }
            // Example: page 1 returns 20 items with isLastPage false, which leaves canLoadMore
            // true, so the next pull-up requests page 2.
            mCampListAdapter.setData(responseSignUpCampList.data.list);

            canLoadMore = !responseSignUpCampList.data.paging.isLastPage;

            if (canLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            refreshLayout.finishRefresh();
            // Replaces the loading or error layout with the list once a non-empty page is in.
            stateLayout.showDataLayout();
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        ((TextView) get(R.id.tv_title)).setText("阅读营地");
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mCampListAdapter = new CampListAdapter(getAct());
        mCampListAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);
                // Passes the adapter item at the tapped position, not the position itself.
                mCampListPresenter.transToCampInfoActivity(mCampListAdapter.getItem(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        recyclerView.setAdapter(mCampListAdapter);
        bindClick(R.id.iv_title_back);
    }

    private void refresh() {
        // The adapter is cleared before the request, so the list stays empty until page 1 arrives.
        mCampListAdapter.refreshData();
        indexPage = 1;
        mCampListPresenter.getSingUpCampList(indexPage,
                COUNT);
    }

    private void loadMore() {
        if (canLoadMore) {
            // The increment happens before the request, so indexPage names the page whose response
            // loadData receives. loadData uses it to tell page 1 from later pages.
            indexPage++;
            mCampListPresenter.getSingUpCampList(indexPage, COUNT);
        } else {
            // There are no more pages, so the footer closes at once instead of waiting for a
            // response that was never requested.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void bindPresenter() {
        mCampListPresenter = new CampListPresenter(this);
        addPresenters(mCampListPresenter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
