/*
 * Shows a paged list of courses for the community book passed in the launching intent, and sends
 * row taps to course screens. initView builds the adapter and wires pull-up loading, retry and row
 * taps; inCreate then reads the book, fills the header and starts the first page request. refresh
 * restarts from page 1 and loadMore asks for the next page. loadData hands each result to the
 * adapter and uses the result's last-page flag to allow or block further loading. EventBus
 * registration lasts from inCreate to onDestroy, so an outside event can reload the list.
 */
package com.lornebex.selnevia.activity.community;

import android.os.Bundle;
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
import com.selnevia.frame.data.bean.CommunityBookBean;
import com.selnevia.frame.data.net.response.ResponseCommunityBookCourses;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.CourseListAdapter;
import com.lornebex.selnevia.presenter.community.CourseListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_community)
    TextView tvCommunity;


    private CommunityBookBean mCommunityBookBean;

    /**
     * Starts at 1 and is reset to 1 by refresh; loadMore increments it before each further
     * request, so it always holds the most recently requested page.
     */
    private int indexPage = 1;//当前页
    private int COUNT = 20;//每页条数
    /**
     * Set only from the server's paging flag in loadData and cleared by refresh, so a pull-up made
     * before a response arrives requests nothing.
     */
    private boolean canLoadMore = false;//是否可以进行加载更多

    //adapter
    private CourseListAdapter mCourseListAdapter;

    private CourseListPresenter mCourseListPresenter;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // Throws if the intent carries no extras; the COMMUNITY_BOOK entry supplies the ids, names
        // and type used by every later request and tap.
        mCommunityBookBean = (CommunityBookBean) getIntent().getExtras().getSerializable("COMMUNITY_BOOK");
        tvTitle.setText(mCommunityBookBean.bookName);
        tvCommunity.setText(mCommunityBookBean.communityName);
        // The adapter and presenter are used here, so this relies on initView and bindPresenter
        // having run before inCreate.
        mCourseListAdapter.setCommunityType(mCommunityBookBean.type);
        refresh();
        // Registered after the first request is issued; an event whose what is 501 then reruns
        // refresh on the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.what == 501) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public <T> void loadData(T data) {
        // Results of any other type are ignored, which leaves the refresh footer and the state
        // layout unchanged.
        if (data instanceof ResponseCommunityBookCourses) {
            ResponseCommunityBookCourses itemResult = (ResponseCommunityBookCourses) data;
            mCourseListAdapter.setData(itemResult.data.list);
            // Example: if page 1 reports isLastPage false, canLoadMore becomes true and the next
            // pull-up requests page 2; once a page reports true, the footer switches to its
            // no-more-data state.
            canLoadMore = !itemResult.data.paging.isLastPage;
            if (canLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            refreshLayout.finishRefresh();
            stateLayout.showDataLayout();
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_course_list;
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        // Binding the state layout lets its retry action call refresh, which restarts from page 1.
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                refresh();
            }
        });
        // Pull-down refresh is off, so the list reloads only on creation, on retry or on the 501
        // event.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        mCourseListAdapter = new CourseListAdapter(getAct());
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        recyclerView.setAdapter(mCourseListAdapter);
        mCourseListAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);
                // Completed courses always open the review screen; unfinished ones open the guide
                // only when the book's type is 1, and the review screen for any other type.
                if (mCourseListAdapter.getItem(position).isComplete()) {
                    mCourseListPresenter.transToCourseReviewActivity(mCourseListAdapter.getItem(position), mCommunityBookBean.communityId, mCommunityBookBean.type);
                } else {
                    if (mCommunityBookBean.type == 1) {
                        mCourseListPresenter.transToCourseGuideActivity(mCourseListAdapter.getItem(position), mCommunityBookBean.communityId, mCommunityBookBean.type);
                    } else {
                        mCourseListPresenter.transToCourseReviewActivity(mCourseListAdapter.getItem(position), mCommunityBookBean.communityId, mCommunityBookBean.type);
                    }
                }
            }
        });
        bindClick(R.id.iv_title_back);
    }

    private void refresh() {
        // The adapter is cleared before the request so a reload keeps no rows from earlier pages;
        // clearing canLoadMore makes pull-ups during the request do nothing.
        mCourseListAdapter.refreshData();
        indexPage = 1;
        canLoadMore = false;
        mCourseListPresenter.getCommunityBookCourseList(mCommunityBookBean.bookId, mCommunityBookBean.communityId, indexPage, COUNT);
    }

    private void loadMore() {
        // No request will end the footer's loading state here, so finishLoadMore must be called
        // directly to stop it.
        if (!canLoadMore) {
            refreshLayout.finishLoadMore();
            return;
        }
        indexPage++;
        mCourseListPresenter.getCommunityBookCourseList(mCommunityBookBean.bookId, mCommunityBookBean.communityId, indexPage, COUNT);
    }

    @Override
    public void bindPresenter() {
        // Created here so that refresh and the row-click handler have a presenter to call.
        mCourseListPresenter = new CourseListPresenter(this);
        addPresenters(mCourseListPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                // The title back arrow closes the screen; other ids get only the base handler.
                finish();
                break;
        }
    }
}
