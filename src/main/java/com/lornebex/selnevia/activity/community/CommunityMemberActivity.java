/*
 * Shows a community's members in a three-column grid, fetched page by page from a presenter.
 * inCreate reads the community id and type from the intent, sets the title and starts the first
 * request through refresh. initView wires the retry button to refresh and the load-more gesture to
 * loadMore. Each response comes back through loadData, which fills the adapter, records whether
 * more pages exist, shows the member count and narrows the divider for small groups. indexPage and
 * canLoadMore are the paging state these methods share.
 */
package com.lornebex.selnevia.activity.community;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.selnevia.frame.data.net.response.ResponseCommunityMembers;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.CommunityMemberAdapter;
import com.lornebex.selnevia.presenter.community.CommunityMemberPresenter;

import java.util.Locale;

/**
 * 社群成员列表
 */
public class CommunityMemberActivity extends BaseActivity {

    /**
     * Intent extra keys; inCreate reads the community id and type through the first two.
     */
    public static final String COMMUNITY_ID = "COMMUNITY_ID";
    public static final String COMMUNITY_TYPE = "COMMUNITY_TYPE";
    public static final String COMMUNITY_BOOK_ID = "COMMUNITY_BOOK_ID";

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_member_number)
    TextView tvMemberNumber;
    @BindView(R.id.view_line_member)
    View vLineMember;

    private CommunityMemberAdapter mCommunityMemberAdapter;
    private CommunityMemberPresenter mCommunityMemberPresenter;
    private String mCommunityId;
    private int mCommunityType;
    /**
     * indexPage is 1-based: refresh resets it to 1 and loadMore increments it before each further
     * request. COUNT is the page size sent with every request.
     */
    private int indexPage = 1;
    private int COUNT = 90;
    /**
     * Set from the last response's paging flag; loadMore asks for another page only while it is
     * true.
     */
    private boolean canLoadMore = false;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // An empty id makes the activity finish before any request is sent, but the title below is
        // set first either way.
        mCommunityId = getIntentData(COMMUNITY_ID, "");
        mCommunityType = getIntentData(COMMUNITY_TYPE, -1);
        // Type 2 picks the camp wording here and for the empty-state text in loadData; every other
        // value, including the default -1, uses the community wording.
        if (2 == mCommunityType) {
            ((TextView) get(R.id.tv_title)).setText("阅读营地成员");
        } else {
            ((TextView) get(R.id.tv_title)).setText("社群成员");
        }
        if ("".equals(mCommunityId)) {
            finish();
            return;
        }
        refresh();
    }

    @Override
    public <T> void loadData(T data) {
        if (data instanceof ResponseCommunityMembers) {
            ResponseCommunityMembers members = (ResponseCommunityMembers) data;
            // A null or empty first page only shows the empty state and returns, so the count text
            // and divider width keep their earlier values. A later empty page ends loading instead.
            if (members.data.list == null || members.data.list.isEmpty()) {
                if (indexPage > 1) {
                    canLoadMore = false;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                String emptyText = "";
                if(mCommunityType == 2){
                    emptyText = "目前您的营地尚无成员。";
                }else {
                    emptyText = "目前您的社群尚无成员。";
                }
                stateLayout.showLayoutByException(new EmptyException(emptyText));
                return;
            }
            mCommunityMemberAdapter.setData(members.data.list);
            // isLastPage decides both this flag and which finish call runs, so on the last page
            // the refresh layout is told there is no more data and stops offering load-more.
            canLoadMore = !members.data.paging.isLastPage;
            if (canLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            refreshLayout.finishRefresh();
            tvMemberNumber.setText(String.format(Locale.getDefault(), "共%d人", members.data.paging.total));
            //人数较少的时候，分割线需要修改位置
            int lineMarginSum = DisplayTool.dp2px(36);
            if (members.data.paging.total < 3) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vLineMember.getLayoutParams();
                // The divider gets one third of the screen width, less the 36dp margins, per
                // member. Example: on a 1080px screen where 36dp is 108px, averageWidth is 324, so
                // one member gives 324px and two give 648px; totals of 0 or 3 and above leave the
                // layout params as they were.
                int averageWidth = (ScreenTool.getScreenWidth() - lineMarginSum) / 3;
                if (members.data.paging.total == 1) {
                    params.width = averageWidth;
                    vLineMember.setLayoutParams(params);
                } else if (members.data.paging.total == 2) {
                    params.width = averageWidth * 2;
                    vLineMember.setLayoutParams(params);
                }
            }
            // Reached only when the page had members, so the data layout replaces any loading or
            // empty state.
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
                refresh();
            }
        });

        // Pull-down refresh is off; new data comes only from refresh calls on start and retry, and
        // from load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        mCommunityMemberAdapter = new CommunityMemberAdapter(getAct());
        recyclerView.setAdapter(mCommunityMemberAdapter);
        // Three columns, with vertical scrolling turned off on the grid so it does not scroll on
        // its own inside its parent.
        recyclerView.setLayoutManager(new GridLayoutManager(getAct(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        bindClick(R.id.iv_title_back);
    }

    /**
     * Needs the adapter from initView and the presenter from bindPresenter. It clears the adapter
     * and restarts at page 1, so a retry after an error reloads from the beginning.
     */
    private void refresh() {
        mCommunityMemberAdapter.refreshData();
        indexPage = 1;
        mCommunityMemberPresenter.getCommunityMembers(mCommunityId, indexPage, COUNT);
    }

    /**
     * With no more pages, finishLoadMore is still called so the load-more indicator does not keep
     * spinning.
     */
    private void loadMore() {
        if (canLoadMore) {
            indexPage++;
            mCommunityMemberPresenter.getCommunityMembers(mCommunityId, indexPage, COUNT);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void bindPresenter() {
        // refresh and loadMore send every request through this instance, which is registered
        // through addPresenters.
        mCommunityMemberPresenter = new CommunityMemberPresenter(this);
        addPresenters(mCommunityMemberPresenter);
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
        return R.layout.activity_community_member;
    }

}
