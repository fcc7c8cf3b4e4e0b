/*
 * Shows a paged list of shared answers for one book, community and resource, fetched through
 * HistoryWorkSharePresenter and shown by HistoryWorkShareAdapter. inCreate reads the ids and share
 * type from the intent and calls refresh to request page 1. If the share type equals
 * SHARE_TYPE_ALL, the review-list request is used; otherwise the answer-list request is used.
 * Responses arrive in loadData, which fills the adapter, records in canLoadMore whether more pages
 * exist, and settles the refresh and state layouts. Pull-to-refresh and retry start again from
 * page 1, and load-more advances indexPage while canLoadMore is true.
 */
package com.lornebex.selnevia.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selnevia.frame.data.net.response.ResponseAnswerSubjectGoodList;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.image.VideoThumbnailUtil;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.HistoryWorkShareAdapter;
import com.lornebex.selnevia.presenter.community.HistoryWorkSharePresenter;

public class HistoryWorkShareActivity extends BaseActivity {


    /**
     * The SHARE_TYPE extra is compared against this value in both refresh and loadMore to pick the
     * review-list request instead of the answer-list request.
     */
    public static final String SHARE_TYPE_ALL = "INTENT_DATA_ALL";


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Each id is read from the intent in inCreate, defaults to an empty string when the extra is
     * missing, and is passed unchanged to every presenter request.
     */
    private String mBookId;
    private String mCommunityId;
    private String mResourceId;
    /**
     * 分享类型
     * INTENT_DATA_ALL        全部
     * 其他                    分享数据
     */
    private String mShareType;

    /**
     * Created in initView; onPause also uses it to stop audio playback.
     */
    private HistoryWorkShareAdapter mHistoryWorkShareAdapter;
    /**
     * This activity creates it, shares it with the adapter in initView, and releases its thumbnail
     * task in onDestroy.
     */
    private VideoThumbnailUtil mVideoThumbnailUtil;

    private HistoryWorkSharePresenter mHistoryWorkSharePresenter;
    /**
     * 页面数据加载
     */
    private int indexPage = 1;
    /**
     * Page size sent with every request, together with indexPage.
     */
    private int COUNT = 20;
    /**
     * Starts false and changes only in loadData: a non-empty response sets it from
     * paging.isLastPage, and an empty one clears it. While it is false, loadMore sends nothing.
     */
    private boolean canLoadMore = false;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        mCommunityId = getIntentData("COMMUNITY_ID", "");
        mBookId = getIntentData("BOOK_ID", "");
        mResourceId = getIntentData("RECOURSE_ID", "");
        mShareType = getIntentData("SHARE_TYPE", "");

        // refresh uses both the adapter and the presenter, so initView and bindPresenter must
        // already have run when inCreate is called.
        refresh();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHistoryWorkShareAdapter != null){
            // Stops the adapter's last audio player each time the screen is paused.
            mHistoryWorkShareAdapter.stopLastAudioPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mVideoThumbnailUtil != null){
            mVideoThumbnailUtil.releaseThumbnailTask();
        }
    }

    @Override
    public <T> void loadData(T result) {
        // Results of any other type are ignored here.
        if (result instanceof ResponseAnswerSubjectGoodList) {
            ResponseAnswerSubjectGoodList responseAnswerSubjectGoodList = (ResponseAnswerSubjectGoodList) result;
            // An empty list ends the refresh and load-more indicators and stops further load-more;
            // only an empty first page shows the empty state.
            if (responseAnswerSubjectGoodList.data.list.isEmpty()) {
                canLoadMore = false;
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();
                if (indexPage == 1) {
                    stateLayout.showLayoutByException(new EmptyException("暂无观点分享"));
                }
                return;
            }
            mHistoryWorkShareAdapter.setData(responseAnswerSubjectGoodList.data.list);
            // Example: page 1 returns 20 items with isLastPage false, so canLoadMore becomes true
            // and the footer can load again; a later page with isLastPage true switches the footer
            // to no-more-data.
            canLoadMore = !responseAnswerSubjectGoodList.data.paging.isLastPage;
            if (canLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // Both indicators are closed because this one callback answers both refresh and
            // load-more requests.
            refreshLayout.finishRefresh();
            stateLayout.showDataLayout();
        }
    }


    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        //页面状态管理
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                // Retry goes back to page 1, the same path as pull-to-refresh.
                refresh();
            }
        });
        tvTitle.setText("惟明分享");
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        mHistoryWorkShareAdapter = new HistoryWorkShareAdapter(getAct());
        mVideoThumbnailUtil = new VideoThumbnailUtil();
        // The adapter uses the activity's thumbnail helper, so releasing it in onDestroy covers
        // the list's thumbnail work.
        mHistoryWorkShareAdapter.bindVideoThumbnailUtil(mVideoThumbnailUtil);
        recyclerView.setAdapter(mHistoryWorkShareAdapter);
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
        // Routes taps on the back icon to onClick, which finishes the activity.
        bindClick(R.id.iv_title_back);

    }

    /**
     * 刷新
     */
    private void refresh() {
        // The adapter and the page counter are both reset before page 1 is requested, so the next
        // loadData starts the list again from the first page.
        mHistoryWorkShareAdapter.refreshData();
        indexPage = 1;
        if (TextUtils.equals(mShareType, SHARE_TYPE_ALL)) {
            mHistoryWorkSharePresenter.getGoodSubjectAnswerReviewList(mBookId, mCommunityId, mResourceId, indexPage, COUNT);
        } else {
            mHistoryWorkSharePresenter.getGoodSubjectAnswerList(mBookId, mCommunityId, mResourceId, indexPage, COUNT);
        }


    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // When no more pages are expected, no request is sent.
        if (canLoadMore) {
            // The counter is incremented before the request: after page 1, the first load-more
            // asks for page 2 with COUNT 20.
            indexPage++;
            if (TextUtils.equals(mShareType, SHARE_TYPE_ALL)) {
                mHistoryWorkSharePresenter.getGoodSubjectAnswerReviewList(mBookId, mCommunityId, mResourceId, indexPage, COUNT);
            } else {
                mHistoryWorkSharePresenter.getGoodSubjectAnswerList(mBookId, mCommunityId, mResourceId, indexPage, COUNT);
            }
        }
    }

    @Override
    public void bindPresenter() {
        // Registering the presenter with addPresenters hands it to the base activity; refresh and
        // loadMore both call it.
        mHistoryWorkSharePresenter = new HistoryWorkSharePresenter(this);
        addPresenters(mHistoryWorkSharePresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_history_work_share;
    }
}
