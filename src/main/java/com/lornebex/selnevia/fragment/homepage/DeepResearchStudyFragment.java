/*
 * Lists research study projects page by page, with pull-to-refresh, load-more and an empty state,
 * and opens a project when a row is tapped. bindPresenter and initView must run before inCreate,
 * because inCreate calls refresh at once and refresh uses both the presenter and the adapter.
 * Every request sends page, page size and the fixed type 2. Results come back through loadData,
 * which fills the adapter and closes the refresh indicators.
 */
package com.lornebex.selnevia.fragment.homepage;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selnevia.frame.data.bean.ResearchStudyBean;
import com.selnevia.frame.data.net.response.ResponseResearchStudyList;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.ResearchStudyListAdapter;
import com.lornebex.selnevia.presenter.homepage.ResearchStudyListPresenter;

public class DeepResearchStudyFragment extends BaseFragment {

    /**
     * Pages are numbered from 1, with 20 rows per page. indexPage is reset by refresh and raised
     * by loadMore.
     */
    private int indexPage = 1, COUNT = 20;
    /**
     * Set only by loadData, from the server's last-page flag, or to false on an empty reply.
     */
    private boolean canLoadMore = false;
    /**
     * The fixed type value 2 is sent with every list request. EasyResearchStudyFragment sends 1
     * with the same presenter call.
     */
    private final int type = 2;
    private ResearchStudyListAdapter mResearchStudyListAdapter;
    private ResearchStudyListPresenter mResearchStudyListPresenter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    public DeepResearchStudyFragment() {
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_deep_research_study;
    }

    @Override
    public void inCreate() {
        refresh();
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof ResponseResearchStudyList) {
            ResponseResearchStudyList result = (ResponseResearchStudyList) t;

            // A null or empty list ends paging and stops the indicators; the empty state is shown
            // only when no page has been loaded yet.
            if (result.data.list == null || result.data.list.size() == 0) {
                canLoadMore = false;
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();
                if (indexPage == 1) {
                    stateLayout.showLayoutByException(new EmptyException("暂无深度研学项目"));
                }
                return;
            }

            // A non-empty page goes to the adapter; refresh has already called refreshData before
            // page 1 was requested.
            mResearchStudyListAdapter.setData(result.data.list);

            // For example, isLastPage false sets canLoadMore to true, so the footer finishes
            // normally and the next pull asks for the next page.
            canLoadMore = !result.data.paging.isLastPage;
            if (canLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Closed in both branches, since either gesture may have started this request.
            refreshLayout.finishRefresh();

            stateLayout.showDataLayout();
        }
    }

    @Override
    public void initView() {

        // Hands the state layout to BaseFragment. A retry reloads from page 1.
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

        mResearchStudyListAdapter = new ResearchStudyListAdapter(getAct());
        mResearchStudyListAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);
                // The tapped row's studiesId is passed to the presenter, which opens that study.
                // The listener reads the adapter at click time, so it uses the rows currently
                // loaded.
                mResearchStudyListPresenter.transToResearchStudyActivity(mResearchStudyListAdapter.getItem(position).studiesId);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        recyclerView.setAdapter(mResearchStudyListAdapter);
    }

    /**
     * Resets indexPage to 1 before sending the request, so an empty reply is treated as the first
     * page and shows the empty state.
     */
    private void refresh() {
        mResearchStudyListAdapter.refreshData();
        indexPage = 1;
        mResearchStudyListPresenter.getResearchStudyList(indexPage, COUNT, type);
    }

    /**
     * Requests the next page only while canLoadMore is true; otherwise it just ends the load-more
     * spinner.
     */
    private void loadMore() {
        if (canLoadMore) {
            indexPage++;
            mResearchStudyListPresenter.getResearchStudyList(indexPage, COUNT, type);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void bindPresenter() {
        // Created with this fragment as its view and registered through addPresenters before
        // inCreate triggers the first request.
        mResearchStudyListPresenter = new ResearchStudyListPresenter(this);
        addPresenters(mResearchStudyListPresenter);
    }
}
