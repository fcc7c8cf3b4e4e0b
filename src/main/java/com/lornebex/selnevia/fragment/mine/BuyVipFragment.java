/*
 * Lists the user's membership purchases as a paged list with pull-to-refresh and load-more.
 * initView creates the adapter and hooks the refresh, load-more and retry actions, and
 * bindPresenter creates MineBuyThingPresenter. inCreate starts loading through refresh, which
 * needs both the adapter and the presenter to exist already. Each getVipList request carries the
 * page number and page size, and its ResponseBoughtVipList reaches loadData. loadData decides
 * between rows, an ended footer and the empty state.
 */
package com.lornebex.selnevia.fragment.mine;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selnevia.frame.data.net.response.ResponseBoughtVipList;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.VipBuyAdapter;
import com.lornebex.selnevia.presenter.mine.MineBuyThingPresenter;

/**
 * 购买会员
 */

public class BuyVipFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private VipBuyAdapter mVipBuyAdapter;
    private MineBuyThingPresenter mMineBuyThingPresenter;
    /**
     * Page of the most recent request. It starts at 1, refresh sets it back to 1, and each
     * successful loadMore step adds one.
     */
    private int indexPage = 1;
    private int COUNT = 20;
    /**
     * True only while the last non-empty response said more pages exist.
     */
    private boolean canLoadMore = false;

    /**
     * Adds nothing beyond the base class behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void inCreate() {
        refresh();
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof ResponseBoughtVipList) {
            ResponseBoughtVipList mResponseBoughtVipList = (ResponseBoughtVipList) t;
            // A null data object, a null list or an empty list all take the empty branch, so
            // paging is read only when rows came back.
            if (mResponseBoughtVipList.data != null && mResponseBoughtVipList.data.list != null && !mResponseBoughtVipList.data.list.isEmpty()) {
                mVipBuyAdapter.setData(mResponseBoughtVipList.data.list);
                // With isLastPage true, the footer is finished with no more data and later pulls
                // on it send no request.
                canLoadMore = !mResponseBoughtVipList.data.paging.isLastPage;
                if (canLoadMore) refreshLayout.finishLoadMore();
                else refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();
                stateLayout.showDataLayout();
            } else {
                refreshLayout.finishRefresh();
                // If a load-more request for page 3 comes back empty, only the footer is marked as
                // having no more data. An empty page 1 shows the no-purchase message.
                if (indexPage > 1) refreshLayout.finishLoadMoreWithNoMoreData();
                else stateLayout.showLayoutByException(new EmptyException("暂无购买记录"));
            }
        }
    }

    @Override
    public void initView() {
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                refresh();
            }
        });
        mVipBuyAdapter = new VipBuyAdapter(getAct());
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        recyclerView.setAdapter(mVipBuyAdapter);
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
        // Shows the loading layout until the first response is handled.
        stateLayout.showLoadingLayout();
    }

    private void refresh() {
        // Resets the adapter before page 1 is fetched again.
        mVipBuyAdapter.refreshData();
        indexPage = 1;
        mMineBuyThingPresenter.getVipList(indexPage, COUNT);
    }

    private void loadMore() {
        if (canLoadMore) {
            indexPage++;
            // For example, with indexPage at 2 this asks for page 3 with 20 items.
            mMineBuyThingPresenter.getVipList(indexPage, COUNT);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void bindPresenter() {
        // Registers the presenter with the base fragment so it is bound to this view.
        mMineBuyThingPresenter = new MineBuyThingPresenter(this);
        addPresenters(mMineBuyThingPresenter);
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_buy_vip;
    }

}
