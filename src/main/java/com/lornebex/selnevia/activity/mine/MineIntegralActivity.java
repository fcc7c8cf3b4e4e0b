/*
 * Shows the user's point total, today's point entries and a paged history of earlier entries.
 * Loading is chained: initData asks IntegralPresenter for today's entries, and the first history
 * page is requested only when that response arrives in loadData. History pages then arrive in
 * loadData as ResponseHistoryIntegralList, and further pages come from the load-more gesture.
 * onError handles failures of either request, and indexPage and canLoadMore are shared between the
 * two paths.
 */
package com.lornebex.selnevia.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.selnevia.frame.data.bean.IntegralBean;
import com.selnevia.frame.data.net.response.ResponseHistoryIntegralList;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.IntegralItemHistoryAdapter;
import com.lornebex.selnevia.adapter.IntegralItemTodayAdapter;
import com.lornebex.selnevia.presenter.mine.IntegralPresenter;

import java.util.ArrayList;
import java.util.List;

public class MineIntegralActivity extends BaseActivity {

    @BindView(R.id.tv_score)
    TextView tvIntegral;
    @BindView(R.id.recycler_view_today)
    RecyclerView recyclerViewToday;
    @BindView(R.id.recycler_view_ago)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.state_layout_history)
    StateLayout stateLayoutHistory;
    @BindView(R.id.ll_history_integral)
    LinearLayout llHistoryIntegral;

    private IntegralItemTodayAdapter mTodayAdapter;
    private IntegralItemHistoryAdapter mIntegralItemHistoryAdapter;

    private IntegralPresenter mIntegralPresenter;

    /**
     * indexPage is the history page last requested, starting at 1, with COUNT rows per page.
     */
    private int indexPage = 1;
    private int COUNT = 20;
    private boolean canLoadMore = false;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        initData();
        // The total comes from the INTEGRAL intent extra, defaulting to 0, and is shown as plain
        // digits, for example 120 as "120".
        int integral = getIntentData("INTEGRAL", 0);
        tvIntegral.setText(integral + "");
    }

    @Override
    public void onError(Throwable throwable) {
        // The outer layout leaves its loading state on every error, so the header and today's list
        // stay usable.
        stateLayout.showDataLayout();
        // Only a real failure of a later page rolls the page back: if page 2 fails, indexPage
        // returns to 1 and the load-more is marked failed. An empty page keeps its number.
        if (!(throwable instanceof EmptyException) && indexPage > 1) {
            indexPage--;
            refreshLayout.finishLoadMore(false);
        }
        if (throwable instanceof EmptyException) {
            // Only an EmptyException with this exact message is treated as empty history; other
            // empty errors change nothing beyond the outer layout.
            if ("History_Integral_Empty".equals(throwable.getMessage())) {
                if (llHistoryIntegral.getVisibility() != View.VISIBLE) {
                    llHistoryIntegral.setVisibility(View.VISIBLE);
                }
                EmptyException emptyException = new EmptyException("暂时没有加入任何社群");
                // A later page with no rows keeps the history already shown.
                if (indexPage == 1) stateLayoutHistory.showLayoutByException(emptyException);
                // An empty page ends paging, so further load-more gestures finish without a
                // request.
                canLoadMore = false;
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof IntegralPresenter.ResponseIntegral) {
            IntegralPresenter.ResponseIntegral response = (IntegralPresenter.ResponseIntegral) t;
            if ("today".equals(response.type)) {
                List<IntegralBean> todayList = new ArrayList<>();
                // With no entries today, three placeholder rows with score 0 and the current time
                // are shown instead of an empty list.
                if (response.responseIntegralList.data.list.isEmpty()) {
                    IntegralBean todayBean0 = new IntegralBean();
                    todayBean0.createTime = System.currentTimeMillis();
                    todayBean0.description = "学习导读积分";
                    todayBean0.score = 0;
                    todayList.add(todayBean0);


                    IntegralBean todayBean1 = new IntegralBean();
                    todayBean1.createTime = System.currentTimeMillis();
                    todayBean1.description = "惟明闯关积分";
                    todayBean1.score = 0;
                    todayList.add(todayBean1);


                    IntegralBean todayBean2 = new IntegralBean();
                    todayBean2.createTime = System.currentTimeMillis();
                    todayBean2.description = "思考分享积分";
                    todayBean2.score = 0;
                    todayList.add(todayBean2);
                } else {
                    todayList = response.responseIntegralList.data.list;
                }
                mTodayAdapter.setData(todayList);
                // The first history request is sent from here, so history always follows a
                // successful today response; a failed today request sends no history request.
                mIntegralPresenter.getHistoryIntegralList(indexPage, COUNT);
            }
        } else if (t instanceof ResponseHistoryIntegralList) {
            ResponseHistoryIntegralList response = (ResponseHistoryIntegralList) t;
            // Only the first history page calls refreshData before setData; later pages go
            // straight to setData.
            if (indexPage == 1) {
                mIntegralItemHistoryAdapter.refreshData();
            }
            mIntegralItemHistoryAdapter.setData(response.data.list);
            canLoadMore = !response.data.paging.isLastPage;
            if (canLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            refreshLayout.finishRefresh();

            // The history section, hidden in initView, is shown by the first history response or
            // by an empty-history error.
            if (llHistoryIntegral.getVisibility() != View.VISIBLE) {
                llHistoryIntegral.setVisibility(View.VISIBLE);
            }

            stateLayoutHistory.showDataLayout();
            stateLayout.showDataLayout();
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                initData();
            }
        });
        mTodayAdapter = new IntegralItemTodayAdapter(getAct());
        recyclerViewToday.setAdapter(mTodayAdapter);
        // Both lists report that they cannot scroll vertically, so neither scrolls on its own.
        recyclerViewToday.setLayoutManager(new LinearLayoutManager(getAct()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });


        mIntegralItemHistoryAdapter = new IntegralItemHistoryAdapter(getAct());
        recyclerViewHistory.setAdapter(mIntegralItemHistoryAdapter);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(getAct()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Pull-to-refresh is disabled, so the history grows only through load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        llHistoryIntegral.setVisibility(View.GONE);

        stateLayout.showLoadingLayout();

        bindClick(R.id.iv_title_back);
    }


    private void initData() {
        // Retry also comes here and resets the page to 1, while canLoadMore keeps its old value
        // until the next history response or empty error.
        indexPage = 1;
        mIntegralPresenter.getPersonalInfo("today", indexPage, COUNT);
    }

    private void loadMore() {
        // Without more pages, the gesture just finishes the load-more and sends no request.
        if (canLoadMore) {
            indexPage++;
            mIntegralPresenter.getHistoryIntegralList(indexPage, COUNT);
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void bindPresenter() {
        mIntegralPresenter = new IntegralPresenter(this);
        addPresenters(mIntegralPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_mine_integral;
    }
}
