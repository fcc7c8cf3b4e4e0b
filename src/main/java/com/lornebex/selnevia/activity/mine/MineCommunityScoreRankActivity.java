/*
 * Shows the user's own rank in a community or camp, passed in as a CommunityRankBean extra, above
 * a paged list of the rank table. Creation fills the header from the bean, then refresh asks
 * MineRankPresenter for page 1 of 20 rows. Responses come back through loadData and failures
 * through onError, and both end the loading state. Further pages are requested by the load-more
 * gesture while canLoadMore holds, with indexPage tracking the last page asked for.
 */
package com.lornebex.selnevia.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.bean.CommunityRankBean;
import com.selnevia.frame.data.net.response.ResponseCommunityScoreRankList;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.CommunityScoreRankAdapter;
import com.lornebex.selnevia.presenter.mine.MineRankPresenter;

import java.util.Locale;

/**
 * 营地内的排名数据
 */
public class MineCommunityScoreRankActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_rank)
    TextView tvRank;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout_list)
    StateLayout stateLayoutList;

    private CommunityScoreRankAdapter mCommunityScoreRankAdapter;
    private MineRankPresenter mMineRankPresenter;

    private CommunityRankBean mCommunityRankBean;

    /**
     * indexPage is the page most recently requested, starting at 1; COUNT is the page size sent
     * with every request.
     */
    private int indexPage = 1;
    private int COUNT = 20;
    /**
     * Stays false until a response reports that it was not the last page.
     */
    private boolean canLoadMore = false;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // The activity requires an extras bundle holding a CommunityRankBean under COMMUNITY_RANK,
        // or this line throws. initView and bindPresenter must already have run, since refresh
        // uses the adapter and the presenter.
        mCommunityRankBean = (CommunityRankBean) getIntent().getExtras().getSerializable("COMMUNITY_RANK");
        setMineRank();
        stateLayout.showLoadingLayout();
        initData();
    }


    private void setMineRank() {
        // Ranks below 1 show a no-rank label; rank 3, for example, is formatted as 第3名.
        if (mCommunityRankBean.communityRank < 1) {
            tvRank.setText("暂无");
        } else {
            tvRank.setText(String.format(Locale.getDefault(), "第%d名", mCommunityRankBean.communityRank));
        }
        Glide.with(getAct())
                .load(UserConfig.getInstance().getUser().getAvatarUrl())
                .apply(new RequestOptions().error(R.drawable.ic_default_avatar))
                .into(ivAvatar);

        // Type 1 titles the screen as a community ranking; every other type uses the camp title.
        if (mCommunityRankBean.type == 1)
            tvTitle.setText("社群排名");
        else
            tvTitle.setText("营地排名");
    }


    @Override
    public void onError(Throwable throwable) {
        // An empty result shows the empty message in the inner list state layout only, while the
        // outer layout still switches to data, so the header stays visible.
        if (throwable instanceof EmptyException) {
            stateLayoutList.showLayoutByException(new EmptyException("暂无排名"));
        }
        // A failed later page undoes the increment from loadMore: if page 3 fails, indexPage
        // returns to 2 and the next gesture asks for page 3 again.
        if (indexPage > 1) {
            indexPage--;
            refreshLayout.finishLoadMore();
        }
        stateLayout.showDataLayout();
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof ResponseCommunityScoreRankList) {
            ResponseCommunityScoreRankList rankResponse = (ResponseCommunityScoreRankList) t;
            // Only a first-page response calls refreshData before setData; later pages go straight
            // to setData.
            if (indexPage == 1) {
                mCommunityScoreRankAdapter.refreshData();
            }
            mCommunityScoreRankAdapter.setData(rankResponse.data.list);
            canLoadMore = !rankResponse.data.paging.isLastPage;
            if (rankResponse.data.paging.isLastPage) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
            stateLayoutList.showDataLayout();
            stateLayout.showDataLayout();
        }
    }


    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(),  Color.parseColor("#FFA632"));
        StatusBarTool.setStatusBarMode(getAct(), false);
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                initData();
            }
        });
        // Pull-to-refresh is disabled, so the list is only extended by load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        mCommunityScoreRankAdapter = new CommunityScoreRankAdapter(getAct());
        recyclerView.setAdapter(mCommunityScoreRankAdapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        bindClick(R.id.iv_title_back);
    }


    private void initData() {
        refresh();
    }

    private void refresh() {
        mCommunityScoreRankAdapter.refreshData();
        // Resetting canLoadMore before the request means a load-more gesture during the first
        // request ends with no more data instead of asking for page 2.
        canLoadMore = false;
        indexPage = 1;
        mMineRankPresenter.getMineCommunityScoreRankList(mCommunityRankBean.communityId, indexPage, COUNT);
    }

    private void loadMore() {
        if (canLoadMore) {
            // The page is incremented before the request and rolled back in onError if that
            // request fails.
            indexPage++;
            mMineRankPresenter.getMineCommunityScoreRankList(mCommunityRankBean.communityId, indexPage, COUNT);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    @Override
    public void bindPresenter() {
        mMineRankPresenter = new MineRankPresenter(this);
        addPresenters(mMineRankPresenter);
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
        return R.layout.activity_mine_community_score_rank;
    }
}
