/*
 * Shows a paged list of the user's subjective-question notes, with pull-to-refresh, load-more and
 * an empty state. bindPresenter creates the presenter and initView builds the adapter and
 * listeners; both must exist before inCreate calls refresh. Each request goes through the
 * presenter, and the result comes back through loadData. indexPage and canLoadMore are shared by
 * refresh, loadMore and loadData, so every response is read against the page that was last
 * requested. The adapter owns audio playback and video thumbnails, which are stopped in onPause
 * and released in onDestroy.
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
import com.selnevia.frame.data.net.response.ResponseSubjectQuestionNotes;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.util.image.VideoThumbnailUtil;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.NoteBookSubjectQuestionsAdapter;
import com.lornebex.selnevia.presenter.mine.NoteBookPresenter;

public class SubjectMistakeQuestionsFragment extends BaseFragment {
    private NoteBookPresenter mNoteBookPresenter;
    private NoteBookSubjectQuestionsAdapter mNoteBookSubjectQusAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * The page number starts at 1. refresh resets it to 1 and loadMore raises it by one before
     * each request.
     */
    private int indexPage = 1;
    /**
     * Page size sent with every request.
     */
    private int COUNT = 20;
    /**
     * Set from the paging flag of the last non-empty response. It stays false until a first page
     * arrives, so an early load-more only closes the footer.
     */
    private boolean canLoadMore = false;
    private VideoThumbnailUtil mVideoThumbnailUtil;

    @Override
    public void initView() {
        bindStateLayout(stateLayout);
        // Tapping retry on an error or empty state reloads from page 1.
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                refresh();
            }
        });
        mNoteBookSubjectQusAdapter = new NoteBookSubjectQuestionsAdapter(getAct());
        mVideoThumbnailUtil = new VideoThumbnailUtil();
        // The adapter shares the thumbnail helper that this fragment owns, so onDestroy can
        // release its tasks.
        mNoteBookSubjectQusAdapter.bindVideoThumbnailUtil(mVideoThumbnailUtil);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        recyclerView.setAdapter(mNoteBookSubjectQusAdapter);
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

    @Override
    public void inCreate() {
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that happens before initView has created the adapter.
        if (mNoteBookSubjectQusAdapter != null) {
            mNoteBookSubjectQusAdapter.stopLastAudioPlayer();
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
    public <T> void loadData(T data) {
        if (data instanceof ResponseSubjectQuestionNotes) {
            ResponseSubjectQuestionNotes mMistakeBook = ((ResponseSubjectQuestionNotes) data);
            // A non-empty list replaces the paging state. If the last page has been reached, the
            // footer switches to its "no more data" state, so further pulls only reach loadMore's
            // else branch.
            if (mMistakeBook.data.list != null && !mMistakeBook.data.list.isEmpty()) {
                mNoteBookSubjectQusAdapter.setData(mMistakeBook.data.list);
                canLoadMore = !mMistakeBook.data.paging.isLastPage;
                if (canLoadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                refreshLayout.finishRefresh();
                stateLayout.showDataLayout();
            } else {
                refreshLayout.finishRefresh();
                // An empty result on a later page only closes the footer, and the list already
                // shown stays. For example, if page 3 comes back empty, indexPage stays at 3. Only
                // an empty first page shows the empty-state message.
                if (indexPage > 1) refreshLayout.finishLoadMoreWithNoMoreData();
                else stateLayout.showLayoutByException(new EmptyException("您还没有主观题答题记录哦，快去答题吧！"));
            }
        }
    }

    private void refresh() {
        // The adapter is reset through refreshData before page 1 is requested again.
        mNoteBookSubjectQusAdapter.refreshData();
        indexPage = 1;
        mNoteBookPresenter.getSubjectQuestionNotes(indexPage, COUNT);
    }

    private void loadMore() {
        // For example, when page 1 reports that it is not the last page, indexPage becomes 2 and
        // page 2 is requested with 20 items per page.
        if (canLoadMore) {
            indexPage++;
            mNoteBookPresenter.getSubjectQuestionNotes(indexPage, COUNT);
        } else {
            // With nothing left to load, this only stops the load-more spinner.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void bindPresenter() {
        mNoteBookPresenter = new NoteBookPresenter(this);
        addPresenters(mNoteBookPresenter);
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_subject_mistake_questions;
    }
}
