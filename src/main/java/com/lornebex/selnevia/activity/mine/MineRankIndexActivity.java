/*
 * Shows the user's overall and today's ranking above a ranking list, all loaded through
 * MineRankPresenter. bindPresenter creates the presenter and initView builds the adapter, and
 * inCreate then shows the loading layout and calls initData. initData sends two requests, one for
 * the rank summary and one for the list. Both results come back through loadData, which picks the
 * handler by the response type. The retry listener repeats the same two requests. Tapping a row
 * hands that row's item to the presenter's transToMineCommunityScoreRankActivity.
 */
package com.lornebex.selnevia.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.data.bean.CommunityRankBean;
import com.selnevia.frame.data.net.response.ResponseMineRank;
import com.selnevia.frame.data.net.response.ResponseRankList;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.RankListAdapter;
import com.lornebex.selnevia.presenter.mine.MineRankPresenter;

import java.util.Locale;

public class MineRankIndexActivity extends BaseActivity {
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_today_total_rank)
    TextView tvTodayTotalRank;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MineRankPresenter mMineRankPresenter;
    private RankListAdapter mRankListAdapter;

    @Override
    public int getRootViewID() {
        return R.layout.activity_mine_rank_index;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // initData uses both mMineRankPresenter and mRankListAdapter, so bindPresenter and
        // initView must already have run.
        stateLayout.showLoadingLayout();
        initData();
    }

    /**
     * A ranking below 1 counts as no ranking and shows the placeholder text. For example,
     * sumRanking 0 gives "暂无" and sumRanking 5 gives "5". todayRanking 3 is formatted as "第3名".
     * The total ranking goes into tvScore, not a score.
     */
    private void setRankInfo(ResponseMineRank responseMineRank) {
        if (responseMineRank.data != null) {
            if (responseMineRank.data.sumRanking < 1) {
                tvScore.setText("暂无");
            } else {
                tvScore.setText(responseMineRank.data.sumRanking + "");
            }

            if (responseMineRank.data.todayRanking < 1) {
                tvTodayTotalRank.setText("暂无");
            } else {
                tvTodayTotalRank.setText(String.format(Locale.getDefault(), "第%d名", responseMineRank.data.todayRanking));
            }
        } else {
            tvScore.setText("暂无");
            tvTodayTotalRank.setText("暂无");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A failure only switches to the data layout, so the views keep whatever they showed
        // before and no error layout appears.
        stateLayout.showDataLayout();
    }

    @Override
    public <T> void loadData(T data) {
        // Any response type other than these two is ignored.
        if (data instanceof ResponseMineRank) {
            ResponseMineRank responseMineRank = (ResponseMineRank) data;
            setRankInfo(responseMineRank);
        } else if (data instanceof ResponseRankList) {
            ResponseRankList responseRankList = (ResponseRankList) data;
            // A null or empty list skips setData, but the data layout is still shown below.
            if (responseRankList.data != null && responseRankList.data.size() > 0) {
                mRankListAdapter.setData(responseRankList.data);
            }
            // Only the list response ends the loading state. If the rank summary arrives first,
            // the page stays in loading until the list arrives.
            stateLayout.showDataLayout();
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(
                getAct(),
                Color.parseColor("#FFA632"));
        StatusBarTool.setStatusBarMode(getAct(),false);

        //绑定状态精灵
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                initData();
            }
        });
        // Refresh and load-more are both off, so in this class the state layout's retry is the
        // only way to reload.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        mRankListAdapter = new RankListAdapter(getAct());
        recyclerView.setAdapter(mRankListAdapter);
        // The layout manager refuses vertical scrolling, so the list itself never scrolls and
        // scroll gestures are left to its parents.
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        //条目点击
        mRankListAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder baseViewHolder, int position) {
                super.onClick(baseViewHolder, position);
                // position is the tapped row's index in the adapter, and getItem maps it back to
                // the bean.
                mMineRankPresenter.transToMineCommunityScoreRankActivity(mRankListAdapter.getItem(position));
            }
        });

        //绑定监听
        bindClick(
                R.id.iv_title_back
        );
    }

    private void initData() {
        mMineRankPresenter.getMineRankInfo();
        refresh();
    }

    private void refresh() {
        // The adapter's refreshData runs before the list request goes out.
        mRankListAdapter.refreshData();
        mMineRankPresenter.getMineRankList();
    }

    @Override
    public void bindPresenter() {
        mMineRankPresenter = new MineRankPresenter(this);
        addPresenters(mMineRankPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is bound, through bindClick in initView.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
