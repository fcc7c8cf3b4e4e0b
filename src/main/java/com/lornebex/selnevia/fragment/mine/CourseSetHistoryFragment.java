/*
 * Shows the user's past custom-course requests in a paged list with pull-to-refresh and load-more.
 * refresh and loadMore ask the presenter for a page of COUNT items at indexPage, and results come
 * back through loadData. loadData fills the adapter, sets canLoadMore from the paging info and
 * ends the refresh or load-more animation. indexPage and canLoadMore are the shared paging state:
 * refresh resets the page to 1, and loadMore advances it only while canLoadMore is true. The first
 * page is requested in inCreate.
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
import com.selnevia.frame.data.net.response.ResponseCustomSetCourseList;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.CourseSetHistoryAdapter;
import com.lornebex.selnevia.presenter.mine.CourseCustomSetPresenter;

public class CourseSetHistoryFragment extends BaseFragment {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CourseSetHistoryAdapter mCourseSetHistoryAdapter;

    private CourseCustomSetPresenter mCourseCustomSetPresenter;
    /**
     * 1-based page number of the most recent request.
     */
    private int indexPage = 1;
    private int COUNT = 20;
    /**
     * False until a page reports it is not the last, so load-more requests nothing before the
     * first result.
     */
    private boolean canLoadMore = false;

    @Override
    public <T> void loadData(T result) {
        if (result instanceof ResponseCustomSetCourseList) {
            ResponseCustomSetCourseList mCourseList = (ResponseCustomSetCourseList) result;
            // A non-empty page goes to the adapter, and paging.isLastPage decides whether
            // load-more ends normally or with no more data.
            if (mCourseList.data.list != null && !mCourseList.data.list.isEmpty()) {
                mCourseSetHistoryAdapter.setData(mCourseList.data.list);
                canLoadMore = !mCourseList.data.paging.isLastPage;
                if (canLoadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshLayout.finishRefresh();
                stateLayout.showDataLayout();
            } else {
                // On the first page, an empty or null list shows this empty-state layout instead of
                // the data layout.
                refreshLayout.finishRefresh();
                // On later pages an empty list just ends load-more, leaving the rows already shown
                // in place.
                if (indexPage > 1) refreshLayout.finishLoadMoreWithNoMoreData();
                else stateLayout.showLayoutByException(new EmptyException("您还没有定制课程，可以进入“我的定制”进行申请哦！"));
            }
        }
    }

    @Override
    public void initView() {
        bindStateLayout(stateLayout);
        // Retry from an error or empty state reloads from page 1.
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                refresh();
            }
        });

        mCourseSetHistoryAdapter = new CourseSetHistoryAdapter(getAct());
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        recyclerView.setAdapter(mCourseSetHistoryAdapter);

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

    }

    /**
     * Calls the adapter's refreshData before requesting page 1, and resets indexPage so later
     * load-more continues from page 2.
     */
    private void refresh() {
        mCourseSetHistoryAdapter.refreshData();
        indexPage = 1;
        mCourseCustomSetPresenter.getCustomSetCourseList(indexPage, COUNT);
    }

    /**
     * indexPage moves only when a page is actually requested; otherwise the load-more animation is
     * stopped, so the page number never goes past the last page seen.
     */
    private void loadMore() {
        if (canLoadMore) {
            indexPage++;
            mCourseCustomSetPresenter.getCustomSetCourseList(indexPage, COUNT);
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void bindPresenter() {
        mCourseCustomSetPresenter = new CourseCustomSetPresenter(this);
        addPresenters(mCourseCustomSetPresenter);
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_course_set_history;
    }

    /**
     * Loads the first page when the fragment is created.
     */
    @Override
    public void inCreate() {
        refresh();
    }

    /**
     * Starts the refresh layout's automatic refresh, which reaches the onRefresh listener set in
     * initView and so calls refresh; refreshLayout must already be bound.
     */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }
}
