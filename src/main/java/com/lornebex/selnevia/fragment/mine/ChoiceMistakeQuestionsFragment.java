/*
 * Shows the user's objective-question mistake notes as a paged list with pull-to-refresh and
 * load-more. bindPresenter creates NoteBookPresenter, and initView sets up the adapter and the
 * refresh, load-more and retry listeners. inCreate triggers the first fetch, which relies on both
 * of those having run. getChoiceQuestionNotes is called with the page number and size, and its
 * response is handled in loadData. Unlike the purchase lists, initView shows no loading layout,
 * and an empty later page does not mark the footer as having no more data.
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
import com.selnevia.frame.data.net.response.ResponseChoiceQuestionNotes;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.NoteBookChoiceQuestionsAdapter;
import com.lornebex.selnevia.presenter.mine.NoteBookPresenter;

/**
 * 我的错题本中的客观题
 */

public class ChoiceMistakeQuestionsFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private NoteBookChoiceQuestionsAdapter mNoteBookChoiceQusAdapter;
    private NoteBookPresenter mNoteBookPresenter;
    /**
     * Current page, reset to 1 by refresh and increased by loadMore. loadData uses it to decide
     * whether an empty result means no notes at all.
     */
    private int indexPage = 1;
    private int COUNT = 20;
    /**
     * Stays false until a non-empty page reports that it is not the last one.
     */
    private boolean canLoadMore = false;

    @Override
    public void inCreate() {
        refresh();
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof ResponseChoiceQuestionNotes) {
            ResponseChoiceQuestionNotes response = (ResponseChoiceQuestionNotes) t;
            // A null or empty first page shows the empty-state hint that sends the user off to answer
            // questions.
            if (response.data.list != null && !response.data.list.isEmpty()) {
                mNoteBookChoiceQusAdapter.setData(response.data.list);
                // For example, a first page with isLastPage false leaves paging open, so pulling
                // the footer asks for page 2.
                canLoadMore = !response.data.paging.isLastPage;
                if (canLoadMore) refreshLayout.finishLoadMore();
                else refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();
                stateLayout.showDataLayout();
            } else {
                refreshLayout.finishRefresh();
                // Both animations are closed with a plain finishLoadMore, so the footer is not
                // flagged as exhausted. canLoadMore keeps its earlier value.
                refreshLayout.finishLoadMore();
                // Only an empty first page replaces the list with the hint. An empty later page
                // leaves the state layout as it was.
                if (indexPage == 1) {
                    stateLayout.showLayoutByException(new EmptyException("您还没有客观题错题记录哦，快去“惟明闯关”答题吧！"));
                }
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
        mNoteBookChoiceQusAdapter = new NoteBookChoiceQuestionsAdapter(getAct());
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        recyclerView.setAdapter(mNoteBookChoiceQusAdapter);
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

    private void refresh() {
        // Resets the adapter through refreshData before page 1 is requested.
        mNoteBookChoiceQusAdapter.refreshData();
        indexPage = 1;
        mNoteBookPresenter.getChoiceQuestionNotes(indexPage, COUNT);
    }

    private void loadMore() {
        // When the last page has already arrived, the footer is closed and no request is sent.
        if (canLoadMore) {
            indexPage++;
            mNoteBookPresenter.getChoiceQuestionNotes(indexPage, COUNT);
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void bindPresenter() {
        // Creates the presenter with this fragment as its view and registers it through
        // addPresenters.
        mNoteBookPresenter = new NoteBookPresenter(this);
        addPresenters(mNoteBookPresenter);
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_choice_mistake_questions;
    }
}
