/*
 * Shows a paged list of answers to a community subject question, with pull-to-refresh, load-more
 * and an empty state. bindPresenter creates the presenter and initView builds the adapter and
 * listeners. inCreate then reads the ids passed in the arguments and requests page 1, so it relies
 * on both earlier calls having run. Each response comes back through loadData, which fills the
 * adapter, updates the paging flag and closes the refresh indicators. Pausing or hiding the
 * fragment stops audio playback, and destroying it releases the thumbnail tasks.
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
import com.selnevia.frame.data.net.response.ResponseCommunitySubjectQuestion;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.util.image.VideoThumbnailUtil;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.community.CommunityDataInfoActivity;
import com.lornebex.selnevia.adapter.SubjectAnswerAdapter;
import com.lornebex.selnevia.presenter.community.CommunityDataPresenter;

public class SubjectAnswerListFragment extends BaseFragment {

    /**
     * Holds the ids read from the arguments in inCreate. The bookId, communityId and recourseId it
     * carries are sent unchanged with every page request.
     */
    private CommunityDataInfoActivity.DATA mDATA;
    /**
     * Created in initView and shared with the adapter, so that onDestroy can release its pending
     * thumbnail tasks from here.
     */
    private VideoThumbnailUtil mVideoThumbnailUtil;

    /**
     * indexPage counts pages from 1, and COUNT is the page size of 20. For example, a refresh asks
     * for page 1, and two later load-mores ask for pages 2 and 3.
     */
    private int indexPage = 1, COUNT = 20;
    /**
     * Stays false until a non-empty response reports that it is not the last page. loadMore checks
     * it before sending any request.
     */
    private boolean canLoadMore = false;
    private SubjectAnswerAdapter mSubjectAnswerAdapter;
    private CommunityDataPresenter mCommunityDataPresenter;

    /**
     * Stores data under "BUNDLE_DATA", the same key that inCreate reads back, so a fragment built
     * without this method has no arguments to read.
     */
    public static SubjectAnswerListFragment newInstance(CommunityDataInfoActivity.DATA data) {

        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_DATA", data);
        SubjectAnswerListFragment fragment = new SubjectAnswerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    public SubjectAnswerListFragment() {
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_subject_answer_list;
    }

    @Override
    public void inCreate() {

        mDATA = (CommunityDataInfoActivity.DATA) getArguments().getSerializable("BUNDLE_DATA");

        refresh();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment does not get onPause by itself, so it is called here to stop audio.
        // Becoming visible again triggers nothing.
        if (hidden) {
            onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The guard covers a pause that arrives while the adapter has not been created.
        if (mSubjectAnswerAdapter != null) {
            mSubjectAnswerAdapter.stopLastAudioPlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoThumbnailUtil != null) {
            mVideoThumbnailUtil.releaseThumbnailTask();
        }
    }

    @Override
    public <T> void loadData(T t) {
        // Any response of another type is ignored.
        if (t instanceof ResponseCommunitySubjectQuestion) {
            ResponseCommunitySubjectQuestion result = (ResponseCommunitySubjectQuestion) t;
            // A null or empty list ends paging and the indicators, shows the empty state only for
            // the first page, and returns.
            if (result.data.list == null || result.data.list.size() == 0) {
                canLoadMore = false;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMoreWithNoMoreData();
                if (indexPage == 1) {
                    stateLayout.showLayoutByException(new EmptyException("暂无内容"));
                }
                return;
            }

            // The rows of the current page go to the adapter. Before page 1 is requested, refresh
            // calls refreshData on it.
            mSubjectAnswerAdapter.setData(result.data.list);

            // The server's isLastPage flag decides the footer. When it is false, load-more stays
            // enabled; when it is true, the footer shows no more data.
            canLoadMore = !result.data.paging.isLastPage;
            if (canLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            // The refresh indicator is closed in either case, because this response may answer a
            // pull-to-refresh as well as a load-more.
            refreshLayout.finishRefresh();
            stateLayout.showDataLayout();

        }
    }

    @Override
    public void initView() {

        // Gives the state layout to BaseFragment. Retry restarts from page 1 through refresh.
        bindStateLayout(stateLayout);

        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                refresh();
            }
        });

        mSubjectAnswerAdapter = new SubjectAnswerAdapter(getAct());
        mVideoThumbnailUtil = new VideoThumbnailUtil();
        mSubjectAnswerAdapter.bindVideoThumbnailUtil(mVideoThumbnailUtil);
        recyclerView.setAdapter(mSubjectAnswerAdapter);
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
     * Sets the page back to 1 before the request, so that an empty reply counts as the first page
     * in loadData and shows the empty state.
     */
    private void refresh() {
        mSubjectAnswerAdapter.refreshData();
        indexPage = 1;
        mCommunityDataPresenter.getTeachUserSubjectiveList(mDATA.bookId, mDATA.communityId, mDATA.recourseId, indexPage, COUNT);
    }

    /**
     * Raises the page before requesting it. With nothing more to load, it only closes the
     * load-more spinner so that the spinner does not hang.
     */
    private void loadMore() {
        if (canLoadMore) {
            indexPage++;
            mCommunityDataPresenter.getTeachUserSubjectiveList(mDATA.bookId, mDATA.communityId, mDATA.recourseId, indexPage, COUNT);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void bindPresenter() {
        // The presenter receives this fragment as its view and is registered with BaseFragment
        // through addPresenters.
        mCommunityDataPresenter = new CommunityDataPresenter(this);
        addPresenters(mCommunityDataPresenter);
    }
}
