/*
 * Builds the community home screen from three results: a list of camps, an optional community
 * event card, and a paged list of course messages. CommunityPresenter makes the requests and hands
 * each response back to loadData(), which picks the branch by the response's type. initData()
 * reloads everything. It runs on create, on pull-to-refresh, on retry from the state layout, and
 * on EventBus event 501. indexPage and canLoadMore hold the paging state, which refresh(),
 * loadMore() and loadData() share. initData() uses the presenter and both adapters, so it works
 * only after bindPresenter() and initView() have set them.
 */
package com.lornebex.selnevia.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.bean.CommunityBean;
import com.selnevia.frame.data.bean.CommunityCourseBean;
import com.selnevia.frame.data.bean.CourseMessageBean;
import com.selnevia.frame.data.net.response.ResponseCommunityIndex;
import com.selnevia.frame.data.net.response.ResponseCourseMessageList;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.scroll.ListenScrollView;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.adapter.CourseNoticeAdapter;
import com.lornebex.selnevia.adapter.MineCampsAdapter;
import com.lornebex.selnevia.presenter.community.CommunityPresenter;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment extends BaseFragment {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.civ_teacher_community_button)
    ImageView ivTeacherCommunityButton;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    ListenScrollView scrollView;
    @BindView(R.id.top_view)
    View topView;
    @BindView(R.id.riv_community_cover)
    ImageView ivCommunityCover;
    @BindView(R.id.tv_community_name)
    TextView tvCommunityName;
    @BindView(R.id.tv_community_people_number)
    TextView tvPeopleNumber;
    @BindView(R.id.rl_mine_community)
    RelativeLayout rlMIneCommunity;
    @BindView(R.id.tv_community_title)
    TextView tvCommunityTitle;
    @BindView(R.id.v_margin_community)
    View vMarginCommunity;
    @BindView(R.id.v_margin_camps)
    View vMarginCamps;
    @BindView(R.id.ll_mine_camps)
    LinearLayout llMineCamps;
    @BindView(R.id.lv_mine_camps)
    RecyclerView rvMineCamps;
    @BindView(R.id.lv_course_notice)
    RecyclerView rvCourseNotice;
    @BindView(R.id.fl_state_layout_camps)
    FrameLayout flStateLayoutCamps;
    @BindView(R.id.ll_content_view)
    LinearLayout llContentView;

    /**
     * Set only when an index response carries an event; a later response without one hides the
     * card but keeps this value.
     */
    private CommunityBean mCommunityBean;
    private CommunityPresenter mCommunityPresenter;
    private MineCampsAdapter mMineCampsAdapter;

    private CourseNoticeAdapter mCourseNoticeAdapter;

    /**
     * A 1-based page number for the course messages: refresh() resets it to 1 and loadMore()
     * raises it by one.
     */
    private int indexPage = 1;
    /**
     * The page size sent with each course-message request.
     */
    private int COUNT = 20;
    /**
     * Stays false until a course-message response reports that it is not the last page; loadMore()
     * checks it.
     */
    private boolean canLoadMore = false;


    @Override
    public void inCreate() {
        // Registration is undone in onDestroy().
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Nothing runs when the fragment is being hidden. When it is shown again, teachers see the
        // button and nobody else's visibility is changed.
        if (hidden) {
            return;
        }
        if (UserConfig.getInstance().getUser().isTeacher()) {
            ivTeacherCommunityButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_community;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Event 501 reloads everything. Event 503 reloads only the camps and the community index,
        // so the course messages and their page state stay as they are.
        switch (messageEvent.what) {
            case 501:
                initData();
                break;
            case 503:
                mMineCampsAdapter.refreshData();
                mCommunityPresenter.getCommunityIndex();
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void loadData(T data) {
        if (data instanceof ResponseCommunityIndex) {
            ResponseCommunityIndex response = (ResponseCommunityIndex) data;
            // With no camps, the placeholder frame is shown and the adapter is not given new data.
            if (response.data.list == null || response.data.list.isEmpty()) {
                flStateLayoutCamps.setVisibility(View.VISIBLE);
            } else {
                mMineCampsAdapter.setData(response.data.list);
                flStateLayoutCamps.setVisibility(View.GONE);
            }

            // With no event, the card, its title and its spacing view are all hidden.
            if (response.data.communityEvent == null) {
                rlMIneCommunity.setVisibility(View.GONE);
                tvCommunityTitle.setVisibility(View.GONE);
                vMarginCommunity.setVisibility(View.GONE);
            } else {
                mCommunityBean = response.data.communityEvent;
                vMarginCommunity.setVisibility(View.VISIBLE);
                rlMIneCommunity.setVisibility(View.VISIBLE);
                tvCommunityTitle.setVisibility(View.VISIBLE);
                tvCommunityName.setText(response.data.communityEvent.name);
                // If the cover image fails to load, Glide shows the empty-list icon instead.
                Glide.with(getAct()).load(response.data.communityEvent.coverUrl).apply(new RequestOptions().error(R.drawable.ic_camp_list_empty_icon)).into(ivCommunityCover);
                // The member count is formatted with the default locale; for example, 12 becomes
                // "12人".
                tvPeopleNumber.setText(String.format(Locale.getDefault(), "%d人", response.data.communityEvent.memberNum));
            }

            // Both response branches end the refresh indicator, so whichever response arrives
            // first stops it.
            refreshLayout.finishRefresh();
            stateLayout.showDataLayout();
        } else if (data instanceof ResponseCourseMessageList) {
            ResponseCourseMessageList response = (ResponseCourseMessageList) data;

            // An empty first page hides the list; an empty later page leaves earlier pages shown.
            if (response.data.list == null || response.data.list.isEmpty()) {
                if (indexPage == 1) {
                    rvCourseNotice.setVisibility(View.GONE);
                    vMarginCamps.setVisibility(View.GONE);
                }
            } else {
                rvCourseNotice.setVisibility(View.VISIBLE);
                mCourseNoticeAdapter.setData(response.data.list);
                vMarginCamps.setVisibility(View.VISIBLE);
            }

            // For example, if page 1 arrives with isLastPage false, canLoadMore becomes true and
            // the footer is released for the next pull. If isLastPage is true, the footer shows
            // that no more data is left.
            canLoadMore = !response.data.paging.isLastPage;
            if (canLoadMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            refreshLayout.finishRefresh();
            // Once the fragment is detached, getActivity() returns null. The cast requires the
            // host activity to be MainActivity, which receives the paging total.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).refreshCommunityMessageNumber(response.data.paging.total);
            }
            stateLayout.showDataLayout();
        }
    }

    @Override
    public void initView() {
        // The cast requires topView's parent to be a LinearLayout; the spacer gets the status
        // bar's height so the content starts below the status bar.
        LinearLayout.LayoutParams topViewParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        topViewParams.height = ScreenTool.getStatusBarHeight();
        topView.setLayoutParams(topViewParams);
        topView.setVisibility(View.VISIBLE);
        bindStateLayout(stateLayout);
        // The loading layout stays up until a response calls showDataLayout().
        stateLayout.showLoadingLayout();
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                initData();
            }
        });
        mMineCampsAdapter = new MineCampsAdapter(getAct());
        mMineCampsAdapter.enableLastItemLineGone();
        rvMineCamps.setAdapter(mMineCampsAdapter);
        // Both lists turn off their own vertical scrolling, so the outer scroll view scrolls them
        // as part of the page.
        rvMineCamps.setLayoutManager(new LinearLayoutManager(getAct()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mMineCampsAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder baseViewHolder, int position) {
                super.onClick(baseViewHolder, position);
                mCommunityPresenter.transToCommunityInfoActivity(mMineCampsAdapter.getItem(position));

            }
        });


        mCourseNoticeAdapter = new CourseNoticeAdapter(getAct());
        rvCourseNotice.setAdapter(mCourseNoticeAdapter);
        rvCourseNotice.setLayoutManager(new LinearLayoutManager(getAct()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mCourseNoticeAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder baseViewHolder, int position) {
                super.onClick(baseViewHolder, position);
                CourseMessageBean bean = mCourseNoticeAdapter.getItem(position);
                // Builds the course bean from the tapped message and always sets its status to
                // "0"; the message's communityId and type are passed alongside it.
                CommunityCourseBean communityCourseBean = new CommunityCourseBean();
                communityCourseBean.name = bean.resourceContentsName;
                communityCourseBean.bookId = bean.bookId;
                communityCourseBean.status = "0";
                communityCourseBean.resourceContentsId = bean.resourceContentsId;
                mCommunityPresenter.transToCourseGuideActivity(communityCourseBean, bean.communityId, bean.type);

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
                initData();
            }
        });
        // The teacher check runs only once, here. For teachers, the button hides while scrolling
        // down and reappears when scrolling up or after scrolling stops; for everyone else it
        // stays hidden.
        if (UserConfig.getInstance().getUser().isTeacher()) {
            scrollView.setOnScrollChangedListener(new ListenScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollUp() {
                    ivTeacherCommunityButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onScrollDown() {
                    ivTeacherCommunityButton.setVisibility(View.GONE);
                }

                @Override
                public void onScrollDelayStop() {
                    ivTeacherCommunityButton.setVisibility(View.VISIBLE);

                }
            });

        } else {
            ivTeacherCommunityButton.setVisibility(View.GONE);
        }
        // Clicks on these four views go to onClick().
        bindClick(R.id.ll_read_history, R.id.ll_all_mine_camps, R.id.rl_mine_community, R.id.civ_teacher_community_button);

    }


    /**
     * Requests the camps and the community index, then restarts the course messages from page 1.
     */
    private void initData() {
        mMineCampsAdapter.refreshData();
        mCommunityPresenter.getCommunityIndex();
        refresh();
    }

    /**
     * The page state is reset before the request, so a load-more that fires while page 1 is
     * loading only finishes the footer.
     */
    private void refresh() {
        mCourseNoticeAdapter.refreshData();
        indexPage = 1;
        canLoadMore = false;
        mCommunityPresenter.getCommunityIndexCourseMessage(indexPage, COUNT);


    }
    /**
     * The page number is raised before the request; for example, after page 1 says more pages
     * remain, this asks for page 2 with 20 items. If canLoadMore is false, the footer indicator is
     * simply stopped.
     */
    private void loadMore() {
        if (canLoadMore) {
            indexPage++;
            mCommunityPresenter.getCommunityIndexCourseMessage(indexPage, COUNT);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * The presenter is created here; initData() and every click handler use it.
     */
    @Override
    public void bindPresenter() {

        mCommunityPresenter = new CommunityPresenter(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_read_history:
                mCommunityPresenter.transToReadHistoryActivity();
                break;
            case R.id.ll_all_mine_camps:
                mCommunityPresenter.transToMineCampsActivity();
                break;
            case R.id.rl_mine_community:
                // Opens the event stored by the most recent index response that carried one.
                mCommunityPresenter.transToCommunityInfoActivity(mCommunityBean);
                break;
            case R.id.civ_teacher_community_button:
                mCommunityPresenter.transToCommunityManagementActivity();
                break;
            default:
                break;
        }
    }


}
