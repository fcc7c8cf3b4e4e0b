/*
 * Shows a paged list of answer-accuracy data for the book, community and resource named by a
 * CommunityDataInfoActivity.DATA, with pull-to-refresh, load-more and a state layout for empty,
 * data and retry. newInstance stores DATA in the arguments, inCreate reads it back and requests
 * page 1, and the CommunityDataPresenter answers through loadData. refresh, called from inCreate,
 * uses the adapter built in initView and the presenter built in bindPresenter, so both must have
 * run before inCreate.
 */
package com.lornebex.selnevia.fragment.community;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selnevia.frame.data.net.response.ResponseCommunityQuestionAccuracy;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.community.CommunityDataInfoActivity;
import com.lornebex.selnevia.adapter.DataAccuracyAdapter;
import com.lornebex.selnevia.presenter.community.CommunityDataPresenter;

/**
 * 正确率
 */
public class AccuracyInfoFragment extends BaseFragment {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Supplies bookId, communityId and recourseId for every request; it stays null until inCreate
     * reads it.
     */
    private CommunityDataInfoActivity.DATA mDATA;
    private int indexPage = 1;
    /**
     * Page size sent with every request, together with indexPage.
     */
    private int COUNT = 20;
    /**
     * True only while the latest non-empty page was not the last; an empty page or the last page
     * sets it false.
     */
    private boolean canLoadMore = false;
    private CommunityDataPresenter mCommunityDataPresenter;
    private DataAccuracyAdapter mDataAccuracyAdapter;

    /**
     * Public for system recreation; create instances through newInstance, which attaches the arguments.
     */
    public AccuracyInfoFragment() {

    }

    public static AccuracyInfoFragment newInstance(CommunityDataInfoActivity.DATA data) {
        Bundle args = new Bundle();
        // The key must match the one inCreate reads; as a Serializable argument, DATA is still
        // there when the system recreates the fragment.
        args.putSerializable("BUNDLE_DATA", data);
        AccuracyInfoFragment fragment = new AccuracyInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inCreate() {
        // A fragment made without newInstance has no arguments, so this read needs the factory to
        // have been used.
        mDATA = (CommunityDataInfoActivity.DATA) getArguments().getSerializable("BUNDLE_DATA");
        refresh();
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof ResponseCommunityQuestionAccuracy) {
            ResponseCommunityQuestionAccuracy data = (ResponseCommunityQuestionAccuracy) t;
            // A null or empty list shows the empty state only on the first page. Load-more is
            // disabled, and the refresh and load-more indicators are finished.
            if (data.data.list == null || data.data.list.size() == 0) {
                if (indexPage == 1)
                    stateLayout.showLayoutByException(new EmptyException("暂无内容"));
                canLoadMore = false;
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();
            } else {
                // A non-empty page goes to the adapter, and paging.isLastPage decides whether the
                // footer can load again; for example, isLastPage false keeps canLoadMore true and
                // finishes the footer normally.
                mDataAccuracyAdapter.setData(data.data.list);
                canLoadMore = !data.data.paging.isLastPage;
                if (canLoadMore)
                    refreshLayout.finishLoadMore();
                else
                    refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();
                // The data layout appears only after a non-empty page, so an empty state shown for
                // page 1 stays until data arrives.
                stateLayout.showDataLayout();
            }
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_accuracy_info;
    }

    @Override
    public void initView() {
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                // Retry simply reloads from page 1.
                refresh();
            }
        });
        mDataAccuracyAdapter = new DataAccuracyAdapter(getContext());
        recyclerView.setAdapter(mDataAccuracyAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));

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

    }

    /**
     * 刷新
     */
    private void refresh() {
        // Clears the adapter and resets to page 1 before asking the presenter again.
        mDataAccuracyAdapter.refreshData();
        indexPage = 1;
        mCommunityDataPresenter.getTeachUserQuestionScaleList(mDATA.bookId, mDATA.communityId, mDATA.recourseId, indexPage, COUNT);
    }

    /**
     * 加载
     */
    private void loadMore() {
        if (canLoadMore) {
            // For example, after page 1 reported more data, indexPage becomes 2 and page 2 of 20
            // items is requested with the same DATA ids.
            indexPage++;
            mCommunityDataPresenter.getTeachUserQuestionScaleList(mDATA.bookId, mDATA.communityId, mDATA.recourseId, indexPage, COUNT);
        } else {
            // Without more pages the footer is finished at once.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void bindPresenter() {
        mCommunityDataPresenter = new CommunityDataPresenter(this);
        addPresenters(mCommunityDataPresenter);
    }
}
