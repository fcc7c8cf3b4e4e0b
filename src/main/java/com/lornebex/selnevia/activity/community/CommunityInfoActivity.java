/*
 * Shows one community's details (cover, name, date range, member count) and, below them, either a
 * paged course list or a group QR code. The bean passed in the intent is used only for its id, to
 * ask the presenter for full info. loadData takes both that info response and course-page
 * responses and dispatches them by type. setCommunityInfo stores the fetched bean and, in list
 * mode, calls refresh, which requests page 1. loadMore then advances indexPage while canLoadMore
 * is set, and an EventBus message with what 501 runs the same refresh.
 */
package com.lornebex.selnevia.activity.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.selnevia.frame.data.bean.CommunityBean;
import com.selnevia.frame.data.bean.CommunityCourseBean;
import com.selnevia.frame.data.net.response.ResponseCommunityBookCourses;
import com.selnevia.frame.data.net.response.ResponseCommunityInfo;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.CourseListAdapter;
import com.lornebex.selnevia.presenter.community.CommunityInfoPresenter;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityInfoActivity extends BaseActivity {
    @BindView(R.id.state_layout)
    StateLayout       stateLayout;
    @BindView(R.id.riv_cover)
    ImageView         ivCover;
    @BindView(R.id.tv_community_name)
    TextView          tvCommunityName;
    @BindView(R.id.tv_community_time)
    TextView          tvCommunityTime;
    @BindView(R.id.tv_community_people)
    TextView          tvCommunityPeople;
    //课程列表
    @BindView(R.id.recyclerView)
    RecyclerView      recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout_list)
    StateLayout       stateLayoutList;
    //微信二维码
    @BindView(R.id.tv_list_title)
    TextView          tvListTitle;
    @BindView(R.id.fl_qr_code)
    FrameLayout       flQRCode;
    @BindView(R.id.iv_qr_code)
    ImageView         ivQRCode;

    /**
     * Starts as the bean from the intent and is replaced by the fetched info in setCommunityInfo;
     * its id, bookId and type feed every presenter call.
     */
    private CommunityBean          mCommunityBean;
    //presenter
    private CommunityInfoPresenter mCommunityInfoPresenter;
    //课程列表
    private CourseListAdapter      mCourseListAdapter;
    /**
     * One-based number of the last requested course page: refresh resets it to 1 and loadMore
     * increments it before each request.
     */
    private int                    indexPage    = 1;
    /**
     * Page size sent with every course request.
     */
    private int                    COUNT        = 20;
    /**
     * Becomes true only after a non-empty page arrives whose paging says it is not the last; while
     * false, loadMore requests nothing.
     */
    private boolean                canLoadMore  = false;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // Requires the launching intent to carry a CommunityBean under "COMMUNITY"; an intent
        // without extras makes getExtras() return null and this line throw.
        mCommunityBean = (CommunityBean) getIntent().getExtras().getSerializable("COMMUNITY");
        // Only the id is needed here; the rest of the screen waits for the info response to reach
        // loadData.
        mCommunityInfoPresenter.getCommunityInfoById(mCommunityBean.id);
        // Paired with the unregister in onDestroy so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.what == 501) {
            //刷新数据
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
        // One callback serves both requests, so the response class decides which part of the
        // screen is updated.
        if (data instanceof ResponseCommunityInfo) {
            setCommunityInfo(((ResponseCommunityInfo) data).data);
        } else if (data instanceof ResponseCommunityBookCourses) {
            final ResponseCommunityBookCourses response = (ResponseCommunityBookCourses) data;
            // A later page with no courses ends load-more and keeps the list already shown.
            if (indexPage > 1 && (response.data.list == null || response.data.list.size() == 0)) {
                canLoadMore = false;
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            // On the first page, a null list and an empty list show the same empty state.
            if (response.data.list == null) {
                stateLayoutList.showLayoutByException(new EmptyException("暂无课程推送，请稍安勿躁~"));
                return;
            }
            if (response.data.list.size() == 0) {
                stateLayoutList.showLayoutByException(new EmptyException("暂无课程推送，请稍安勿躁~"));
                return;
            }
            // Only a non-empty page reaches this point, so the empty-state branches above never
            // touch the adapter.
            mCourseListAdapter.setData(response.data.list);
            // Example: page 1 with isLastPage false sets canLoadMore to true and keeps the footer
            // active; a page with isLastPage true shows the no-more-data footer instead.
            canLoadMore = !response.data.paging.isLastPage;
            if (canLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            refreshLayout.finishRefresh();
            stateLayoutList.showDataLayout();
            // Both the page-level and list-level state layouts switch to content once a non-empty
            // page arrives.
            stateLayout.showDataLayout();
        }
    }

    /**
     * The parameter shadows the field; after the assignment below, both name the same object, so
     * the unqualified uses refer to the new bean.
     */
    private void setCommunityInfo(CommunityBean mCommunityBean) {
        this.mCommunityBean = mCommunityBean;
        Glide.with(getAct())
                .load(this.mCommunityBean.coverUrl)
                .apply(new RequestOptions().error(R.drawable.ic_camp_list_empty_icon))
                .into(ivCover);

        tvCommunityName.setText(this.mCommunityBean.name);

        // The pattern gives four-digit year, zero-padded month and zero-padded day separated by
        // dots; format accepts a Date or a millisecond Number.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        final String timeRange = sdf.format(mCommunityBean.beginTime) + " ～ " + sdf.format(mCommunityBean.endTime);
        tvCommunityTime.setText(timeRange);

        // Concatenating with "" makes a String; if memberNum is an int, passing it directly would
        // select setText(int), which expects a resource id.
        tvCommunityPeople.setText(mCommunityBean.memberNum + "");

        // In QR mode the course list is hidden and refresh is not called, so no course page is
        // requested from here.
        if (this.mCommunityBean.showQRCode()) {
            //显示二维码
            refreshLayout.setVisibility(View.GONE);
            flQRCode.setVisibility(View.VISIBLE);
            // With no QR URL the list area falls back to the course-list title and the empty
            // message.
            if (TextUtils.isEmpty(mCommunityBean.qrCodeUrl)) {
                //暂无二维码
                tvListTitle.setText("课程列表");
                stateLayoutList.showLayoutByException(new EmptyException("暂无课程推送，请稍安勿躁~"));
            } else {
                //显示二维码
                tvListTitle.setText("微信群二维码");
                stateLayoutList.showDataLayout();
                Glide.with(getAct())
                        .load(mCommunityBean.qrCodeUrl)
                        .into(ivQRCode);
            }
        } else {
            tvListTitle.setText("课程列表");
            //显示列表
            refreshLayout.setVisibility(View.VISIBLE);
            flQRCode.setVisibility(View.GONE);
            // This is the path from an info load to the first course request, which is why retry
            // only needs to reload the info.
            refresh();
        }
    }


    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        bindStateLayout(stateLayout);
        // Retry reloads the info. In list mode, its arrival requests the first course page again
        // through setCommunityInfo.
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                mCommunityInfoPresenter.getCommunityInfoById(mCommunityBean.id);
            }
        });

        //课程列表
        refreshLayout.setEnableRefresh(false);//关闭下拉刷新
        refreshLayout.setEnableLoadMore(true);//开启上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        mCourseListAdapter = new CourseListAdapter(getAct());
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        recyclerView.setAdapter(mCourseListAdapter);
        // isComplete on the tapped course picks the review screen or the guide screen; both get
        // the course plus the community id and type.
        mCourseListAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder vh, int position) {
                super.onClick(vh, position);
                if (mCourseListAdapter.getItem(position).isComplete()) {
                    //走课程回顾
                    mCommunityInfoPresenter.transToCourseReviewActivity(mCourseListAdapter.getItem(position), mCommunityBean.id, mCommunityBean.type);
                } else {
                    //走社群引导页面
                    mCommunityInfoPresenter.transToCourseGuideActivity(mCourseListAdapter.getItem(position), mCommunityBean.id, mCommunityBean.type);
                }
            }

        });
        bindClick(R.id.iv_title_back);
    }


    /**
     * 刷新
     */
    private void refresh() {
        // The adapter is reset, the page goes back to 1 and load-more stays blocked until the
        // first page's paging info arrives.
        mCourseListAdapter.refreshData();
        indexPage = 1;
        canLoadMore = false;
        mCommunityInfoPresenter.getCommunityBookCourseList(mCommunityBean.bookId, mCommunityBean.id, indexPage, COUNT);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Example: after page 1 with isLastPage false, a pull requests page 2; if page 2 is empty,
        // loadData ends load-more and keeps page 1's rows.
        if (canLoadMore) {
            indexPage++;
            mCommunityInfoPresenter.getCommunityBookCourseList(mCommunityBean.bookId, mCommunityBean.id, indexPage, COUNT);
        } else {
            // Finishing here stops the load-more spinner when there is nothing to request.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void bindPresenter() {
        // inCreate and initView's listeners use this presenter, so it must exist before they run.
        mCommunityInfoPresenter = new CommunityInfoPresenter(this);
        addPresenters(mCommunityInfoPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_community_info;
    }
}
