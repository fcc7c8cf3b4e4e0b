/*
 * Shows a three-column grid of shelf items in pages, with pull-to-refresh, load-more, a state
 * layout for loading and retry, and navigation when an item or the add button is tapped.
 * bindPresenter creates the SelfStudyPlacePresenter that inCreate, refresh and loadMore call, so
 * it must run first; each answer comes back through loadData, which hands the page to the adapter
 * and settles the refresh indicators. The paging state in indexPage and canLoadMore is shared by
 * refresh, loadMore and loadData, and certain event-bus messages force a reload from page 1.
 */
package com.lornebex.selnevia.fragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selnevia.frame.data.net.response.ResponseBookShelfList;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.SelfStudyPlaceAdapter;
import com.lornebex.selnevia.presenter.selfstudy.SelfStudyPlacePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自习教室
 */

public class SelfStudyPlaceFragment extends BaseFragment {

    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SelfStudyPlacePresenter mSelfStudyPresenter;
    private SelfStudyPlaceAdapter mSelfStudyPlaceAdapter;
    /**
     * Page number of the latest request, starting at 1; refresh resets it and loadMore raises it
     * before each request.
     */
    private int indexPage = 1;
    /**
     * Items per page sent with every request: 27 fills nine rows of the three-column grid.
     */
    private int COUNT = 27;
    /**
     * True only while the latest page was not the last; refresh clears it so a load-more gesture
     * during a reload does not ask for page 2.
     */
    private boolean canLoadMore = false;

    @Override
    public int getRootViewID() {
        return R.layout.fragment_self_study_place;
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof ResponseBookShelfList) {
            ResponseBookShelfList shelf = (ResponseBookShelfList) t;
            mSelfStudyPlaceAdapter.setData(shelf.data.list);
            // For example, a page with isLastPage false leaves canLoadMore true, so the footer
            // finishes normally and the next pull asks for the next page; otherwise the footer
            // switches to its no-more-data state.
            canLoadMore = !shelf.data.paging.isLastPage;
            stateLayout.showDataLayout();
            refreshLayout.finishRefresh();
            if (canLoadMore)
                refreshLayout.finishLoadMore();
            else
                refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void initView() {

        // Sets the spacer to the status bar height so the content starts below it; the cast
        // requires topView to sit in a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        layoutParams.height = ScreenTool.getStatusBarHeight();
        topView.setLayoutParams(layoutParams);

        bindStateLayout(stateLayout);

        recyclerView.setLayoutManager(new GridLayoutManager(getAct(), 3) {
            // An IndexOutOfBoundsException thrown while laying out children is logged and that
            // layout pass is dropped instead of crashing.
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    LogUtil.logLimit("IndexOutOfBoundsException");
                    e.printStackTrace();
                }
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 25 dp of right and 16 dp of bottom spacing, converted to pixels
                // for the screen density.
                outRect.right = DisplayTool.dp2px(25);
                outRect.bottom = DisplayTool.dp2px(16);
            }
        });
        mSelfStudyPlaceAdapter = new SelfStudyPlaceAdapter(getAct());
        recyclerView.setAdapter(mSelfStudyPlaceAdapter);
        mSelfStudyPlaceAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder viewHolder, int position) {
                super.onClick(viewHolder, position);
                // A click whose position is no longer below the adapter's item count is ignored
                // rather than looked up.
                if (position < mSelfStudyPlaceAdapter.getItemCount())
                    mSelfStudyPresenter.transToCheckPointActivity(mSelfStudyPlaceAdapter.getItem(position));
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
        stateLayout.showLoadingLayout();
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                // Retry clears the adapter and reloads from page 1.
                mSelfStudyPlaceAdapter.refreshData();
                refresh();
            }
        });
        bindClick(R.id.iv_add);
        // Registered here and unregistered in onDestroy, so bus messages reach the fragment only
        // between those two calls.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Messages 203 and 401 both trigger a reload from page 1; every other code is ignored.
        switch (event.what) {
            case 203:
            case 401:
                refresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loadMore() {
        if (canLoadMore) {
            // For example, after page 1 reported more data, indexPage becomes 2 and page 2 of 27
            // items is requested.
            indexPage++;
            mSelfStudyPresenter.getSelfStudyData(indexPage, COUNT);
        } else {
            // With no further pages the footer is finished at once so it does not keep spinning.
            refreshLayout.finishLoadMore();
        }
    }

    public void refresh() {
        indexPage = 1;
        canLoadMore = false;
        // The adapter is cleared before page 1 is requested, and canLoadMore stays false until
        // that page's answer arrives.
        mSelfStudyPlaceAdapter.refreshData();
        mSelfStudyPresenter.getSelfStudyData(indexPage, COUNT);
    }


    @Override
    public void bindPresenter() {
        mSelfStudyPresenter = new SelfStudyPlacePresenter(this);
        addPresenters(mSelfStudyPresenter);
    }

    @Override
    public void inCreate() {
        // The first request uses indexPage, still 1 here, without clearing the adapter as refresh
        // does.
        mSelfStudyPresenter.getSelfStudyData(indexPage, COUNT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_add) {
            mSelfStudyPresenter.transToSearchActivity();
        }
    }


}
