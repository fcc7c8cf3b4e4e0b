/*
 * Shows the user's purchased books as a paged list with pull-to-refresh and load-more. initView
 * wires the list, adapter, item clicks and refresh listeners, and bindPresenter creates the
 * presenter. inCreate then starts the first request, so both of those must have run first, because
 * refresh uses the adapter and the presenter. Each request passes the current page and page size
 * to MineBuyThingPresenter, and the response comes back through loadData. loadData fills the
 * adapter, updates the load-more flag and settles the refresh footer and the state layout.
 * Pull-down and the retry button both restart at page 1.
 */
package com.lornebex.selnevia.fragment.mine;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selnevia.frame.data.bean.BuyBookBean;
import com.selnevia.frame.data.net.response.ResponseBuyBooks;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.BuyBookListAdapter;
import com.lornebex.selnevia.presenter.mine.MineBuyThingPresenter;

/**
 * 已经购买图书
 */

public class BuyBooksFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BuyBookListAdapter mBuyBookListAdapter;
    private MineBuyThingPresenter mMineBuyThingPresenter;

    /**
     * One-based number of the last page requested. refresh sets it back to 1 and loadMore raises
     * it by one, so loadData can tell a first page from a later one.
     */
    private int indexPage = 1;
    /**
     * Page size sent with every request.
     */
    private int COUNT = 20;
    /**
     * Taken from the last non-empty response's paging.isLastPage. It starts false, so load-more
     * sends nothing before a first page has arrived.
     */
    private boolean canLoadMore = false;

    @Override
    public void inCreate() {
        refresh();
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof ResponseBuyBooks) {
            ResponseBuyBooks mResponseBuyBooks = (ResponseBuyBooks) t;
            // For example, page 2 arriving with isLastPage false leaves canLoadMore true, so the
            // footer stays ready to ask for page 3.
            if (mResponseBuyBooks.data.list != null && mResponseBuyBooks.data.list.size() > 0) {
                mBuyBookListAdapter.setData(mResponseBuyBooks.data.list);
                canLoadMore = !mResponseBuyBooks.data.paging.isLastPage;
                if (canLoadMore) refreshLayout.finishLoadMore();
                else refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();
                stateLayout.showDataLayout();
            } else {
                refreshLayout.finishRefresh();
                // An empty later page only closes paging and keeps the rows already shown. An
                // empty first page switches to the empty-state message instead.
                if (indexPage > 1) refreshLayout.finishLoadMoreWithNoMoreData();
                else stateLayout.showLayoutByException(new EmptyException("暂无已购图书"));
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
        mBuyBookListAdapter = new BuyBookListAdapter(getAct());
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        recyclerView.setAdapter(mBuyBookListAdapter);

        mBuyBookListAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder viewHolder, int position) {
                super.onClick(viewHolder, position);
                // Reads the bookId of the tapped row from the adapter and passes it to the
                // presenter's transToTestBookInfoActivity.
                mMineBuyThingPresenter.transToTestBookInfoActivity(mBuyBookListAdapter.getItem(position).bookId);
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
        // The loading view stays up until loadData swaps it for the data or the empty message.
        stateLayout.showLoadingLayout();
    }

    private void refresh() {
        // Resets the adapter through refreshData before page 1 is requested again.
        mBuyBookListAdapter.refreshData();
        indexPage = 1;
        mMineBuyThingPresenter.getBuyBookList(indexPage, COUNT);
    }

    private void loadMore() {
        // After the final page, the footer is closed without a request and indexPage is left
        // unchanged.
        if (canLoadMore) {
            indexPage++;
            mMineBuyThingPresenter.getBuyBookList(indexPage, COUNT);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void bindPresenter() {
        // The presenter gets this fragment as its view and is registered with the base class
        // through addPresenters.
        mMineBuyThingPresenter = new MineBuyThingPresenter(this);
        addPresenters(mMineBuyThingPresenter);
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_buy_books;
    }
}
