/*
 * Shows paged search results for a keyword taken from the launching intent, with pull-to-refresh
 * and load-more. refresh resets to page 1 and asks the presenter for a page. loadData receives
 * each ResponseSearchResults, fills the adapter, decides from paging.isLastPage whether more pages
 * may load, and ends the refresh and load animations. loadMore requests the next page only while
 * canLoadMore is true. Editing the text clears the list and paging state without querying. The
 * keyboard search action or the search button logs the keyword and runs refresh.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.selnevia.frame.helper.listener.AbsTextWatcher;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.util.SoftInputUtil;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.selnevia.frame.widget.text.DeleteEditText;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncSearchBean;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.BookListAdapter;
import com.lornebex.selnevia.presenter.selfstudy.SearchPresenter;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.et_search)
    DeleteEditText detSearch;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SearchPresenter mSearchPresenter;
    private BookListAdapter mBookListAdapter;
    /**
     * 1-based page index. refresh and search-text edits reset it to 1 and each allowed loadMore adds one.
     */
    private int indexPage = 1;
    /**
     * Page size sent with every search request, both page 1 and later pages.
     */
    private int COUNT = 20;
    /**
     * Stays false until the first response arrives and after each search-text edit; otherwise it is
     * set from paging.isLastPage.
     */
    private boolean canLoadMore = false;

    /**
     * Current query. It is updated by each text edit, the search action and the search button. It
     * is also passed to the adapter and to the book info screen.
     */
    private String searchKeyWord;

    @Override
    public void inCreate(Bundle savedInstanceState) {


        // Reads the "KEYWORD" extra, defaulting to "". An exactly empty value shows a toast and
        // closes the screen before any request is made.
        searchKeyWord = getIntentData("KEYWORD", "");

        if ("".equals(searchKeyWord)) {
            mSearchPresenter.showToast("请输入搜索的内容");
            finish();
            return;
        }

        detSearch.setText(searchKeyWord);
        // Puts the cursor after the last character of the prefilled keyword.
        detSearch.setSelection(searchKeyWord.length());

        refresh();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 from the opened screen makes the presenter refresh join state. Other
        // codes are ignored.
        if (resultCode == 1) {
            mSearchPresenter.refreshJoinStateForResultToInfo();
        }

    }

    @Override
    public <T> void loadData(T t) {

        if (t instanceof ResponseSearchResults) {
            ResponseSearchResults searchResults = (ResponseSearchResults) t;
            // Called for page 1 and for every later page. The list is cleared only by refreshData,
            // in refresh and in the text watcher.
            mBookListAdapter.setData(searchResults.data.list);
            // For example, isLastPage false gives canLoadMore true and a plain finishLoadMore, so
            // the next pull asks for the next page. isLastPage true shows the no-more-data footer
            // instead.
            canLoadMore = !searchResults.data.paging.isLastPage;

            if (canLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            // Hides the keyboard after every response, then ends the refresh and swaps the state
            // layout to the data view.
            SoftInputUtil.closeInputMethod(this);
            refreshLayout.finishRefresh();
            stateLayout.showDataLayout();
        }
    }


    @Override
    public void initView() {

        // 设置状态栏颜色
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);


        // The retry button re-runs refresh, so a failed load restarts from page 1.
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBookListAdapter = new BookListAdapter(this);
        recyclerView.setAdapter(mBookListAdapter);
        mBookListAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);

                // Passes the item, its position and the current keyword to the presenter.
                mSearchPresenter.transToTestBookInfoActivity(mBookListAdapter.getItem(position), position, searchKeyWord);

            }
        });

        detSearch.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Any edit resets paging to page 1, blocks load-more until the next response, and
                // empties the list. No request is sent until search is triggered.
                searchKeyWord = detSearch.getText().toString().trim();
                indexPage = 1;
                canLoadMore = false;
                mBookListAdapter.refreshData();
                mBookListAdapter.notifyDataSetChanged();

            }
        });
        detSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyWord = detSearch.getText().toString().trim();
                    // Logs the keyword before refresh runs its empty check, so an empty search is
                    // logged too.
                    LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncSearchBean(searchKeyWord)));
                    refresh();
                }
                return false;
            }
        });
        bindClick(R.id.iv_title_back, R.id.tv_search);
        // Stays in the loading state until a response arrives or refresh rejects an empty keyword.
        stateLayout.showLoadingLayout();
    }

    public void loadMore() {

        // For example, with indexPage 1 and canLoadMore true, page 2 is requested with COUNT 20.
        // Otherwise only the load-more animation is ended.
        if (canLoadMore) {
            indexPage++;
            mSearchPresenter.search(searchKeyWord, indexPage, COUNT);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    public void refresh() {
        // Clears the list and gives the adapter the keyword before the request, so page 1 starts
        // from an empty list.
        mBookListAdapter.refreshData();
        mBookListAdapter.setSearchContent(searchKeyWord);
        indexPage = 1;
        // An empty keyword after trimming shows a toast, stops the spinner and shows the data
        // layout without a request. indexPage has already been reset to 1.
        if (TextUtils.isEmpty(searchKeyWord)) {
            mSearchPresenter.showToast("请输入搜索的内容");
            refreshLayout.finishRefresh();
            stateLayout.showDataLayout();
            return;
        }
        mSearchPresenter.search(searchKeyWord, indexPage, COUNT);
    }

    @Override
    public void bindPresenter() {
        mSearchPresenter = new SearchPresenter(this);
        addPresenters(mSearchPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                mSearchPresenter.finishTheAct();
                break;
            case R.id.tv_search:
                // Unlike the keyboard search path, the button first shows the loading layout.
                stateLayout.showLoadingLayout();
                searchKeyWord = detSearch.getText().toString().trim();
                LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncSearchBean(searchKeyWord)));
                refresh();
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_search_result;
    }

}
