/*
 * Shows a paged, pull-to-refresh list of books: the presenter's search fetches pages of COUNT
 * items, and each page comes back through loadData. refresh restarts at page 1 and clears the
 * adapter. loadMore asks for the next page only while the latest response said more pages exist.
 * loadData hands each page to the adapter and closes both the refresh and load-more indicators.
 * Tapping a book opens its info screen and writes a click log record, and the search icon opens
 * search and writes an entry record.
 */
package com.lornebex.selnevia.activity.selfstudy;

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
import com.selnevia.frame.data.bean.SearchBean;
import com.selnevia.frame.data.net.response.ResponseSearchResults;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.util.SoftInputUtil;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncSelfReadBookListClickBean;
import com.lornebex.record.bean.FuncSelfReadSearchEntryBean;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.BookListAdapter;
import com.lornebex.selnevia.presenter.selfstudy.BookListPresenter;

public class BookListActivity extends BaseActivity {
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BookListPresenter mBookListPresenter;
    private BookListAdapter mBookListAdapter;
    /**
     * Page number of the latest request: starts at 1, is reset to 1 by refresh, and is raised by
     * one in loadMore just before each further request.
     */
    private int indexPage = 1;
    /**
     * Page size sent with every search request.
     */
    private int COUNT = 20;
    /**
     * True only while the latest response said it was not the last page; it stays false until the
     * first response arrives, so load-more does nothing before then.
     */
    private boolean canLoadMore = false;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // refresh dereferences the adapter built in initView and the presenter built in
        // bindPresenter, so both must have run before this call.
        refresh();
    }

    @Override
    public <T> void loadData(T response) {
        if (response instanceof ResponseSearchResults) {
            ResponseSearchResults searchResults = (ResponseSearchResults) response;
            mBookListAdapter.setData(searchResults.data.list);
            // Example: a response with isLastPage false sets canLoadMore true and ends the
            // load-more animation normally; with isLastPage true the footer is put into its
            // no-more-data state and loadMore stops sending requests.
            canLoadMore = !searchResults.data.paging.isLastPage;
            if (canLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The keyboard is closed, then the pull-down animation is ended and the list replaces
            // the loading view; these run whichever action started the request.
            SoftInputUtil.closeInputMethod(this);
            refreshLayout.finishRefresh();
            stateLayout.showDataLayout();
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        ((TextView)get(R.id.tv_title)).setText("全部书籍");
        bindStateLayout(stateLayout);
        // Retry on the state layout restarts from page 1, the same as a pull-down refresh.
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBookListAdapter = new BookListAdapter(this);
        recyclerView.setAdapter(mBookListAdapter);
        mBookListAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);
                // The item is looked up by the clicked position; the same id goes to the book info
                // screen and into the log record.
                mBookListPresenter.transToTestBookInfoActivity(mBookListAdapter.getItem(position).id);
                LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncSelfReadBookListClickBean(mBookListAdapter.getItem(position).id)));
            }
        });
        mBookListAdapter.enableAllBookListLayout(true);
        // The loading view stays until loadData switches to the data layout.
        stateLayout.showLoadingLayout();
        bindClick(R.id.iv_search, R.id.iv_title_back);
    }

    public void loadMore(){
        // The page counter only advances when a request is actually sent. Example: after page 1
        // arrives with isLastPage false, a pull-up sends search(2, 20).
        if(canLoadMore){
            indexPage++;
            mBookListPresenter.search(indexPage, COUNT);
        }
    }

    public void refresh(){
        // State is reset before page 1 is requested, so a later loadMore counts on from page 2.
        mBookListAdapter.refreshData();
        indexPage = 1;
        mBookListPresenter.search(indexPage, COUNT);
    }

    @Override
    public void bindPresenter() {
        mBookListPresenter = new BookListPresenter(this);
        addPresenters(mBookListPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_search:
                mBookListPresenter.transToSearchActivity();
                LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncSelfReadSearchEntryBean()));
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_book_list;
    }

}
