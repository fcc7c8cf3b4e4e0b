/*
 * Builds the home screen: a banner carousel, a two-column grid of function entries, one featured
 * book share and a short page of community activities. Each of the last three pieces is filled by
 * its own presenter request. initData puts the state layout into loading and starts all three
 * requests. loadData routes each response by type to its setter and counts it through
 * controlRefresh, which shows the data layout once all three have arrived. Taps on the grid, the
 * banner and the header controls hand navigation to HomePagePresenter, and two header buttons
 * re-request just the book share or the next activity page.
 */
package com.lornebex.selnevia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selnevia.frame.data.bean.BannerBean;
import com.selnevia.frame.data.bean.BookShareBean;
import com.selnevia.frame.data.demo.HomepageFunctionBean;
import com.selnevia.frame.data.net.response.ResponseBanner;
import com.selnevia.frame.data.net.response.ResponseCommunityActivityList;
import com.selnevia.frame.data.net.response.ResponseGetBookShareList;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.widget.banner.BannerLayout;
import com.selnevia.frame.widget.banner.OnBannerClickListener;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncHomepageCampEntryBean;
import com.lornebex.record.bean.FuncHomepageMyReadBookEntryBean;
import com.lornebex.record.bean.FuncHomepageSearchEntryBean;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.HomepageCommunityAdapter;
import com.lornebex.selnevia.adapter.HomepageFunctionsAdapter;
import com.lornebex.selnevia.presenter.homepage.HomePagePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomePageFragment extends BaseFragment {

    @BindView(R.id.top_view)
    View topView;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.banner_view)
    BannerLayout bannerLayout;

    @BindView(R.id.recycler_view_homepage_function)
    RecyclerView recyclerViewFunction;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_star_flag)
    LinearLayout llStarFlag;
    @BindView(R.id.tv_community_name)
    TextView tvCommunityName;
    @BindView(R.id.tv_answer_txt)
    TextView tvAnswerTxt;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.recycler_view_community_notice)
    RecyclerView recyclerViewCommunityNotice;

    private HomepageFunctionsAdapter mHomepageFunctionsAdapter;
    private HomepageCommunityAdapter mHomepageCommunityAdapter;

    private HomePagePresenter mHomePagePresenter;

    /**
     * Counts responses since the last initData. It is reset to 1, then each loadData call adds
     * one, so the third response takes it from 3 to 4 and ends the loading state. Later single
     * refreshes push it further past 3 and run the finish step again.
     */
    private int controlRefresh = 1;
    /**
     * Page of community activities last requested. It starts at 1 and is set back to 1 whenever
     * the paging wraps around or the whole screen reloads.
     */
    private int indexPage = 1;
    /**
     * Page size sent with every activity request, so each page holds up to three entries.
     */
    private int COUNT = 3;
    /**
     * Taken from the last non-empty activity response. It stays true while the server reports more
     * pages, so the refresh button advances to the next page instead of restarting at page 1.
     */
    private boolean canLoadMore = false;

    @Override
    public int getRootViewID() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void inCreate() {
        initData();
    }

    /**
     * Fills the grid with the fixed entries. The flag strings are what the click handler switches
     * on, so a new entry needs a matching case there.
     */
    private void initFunctionColumns() {
        List<HomepageFunctionBean> list = new ArrayList<>();
        HomepageFunctionBean bean = new HomepageFunctionBean();
        bean.flag = "book";
        bean.name = "自读书目";
        bean.resId = R.drawable.ic_book;
        list.add(bean);
        HomepageFunctionBean bean2 = new HomepageFunctionBean();
        bean2.flag = "camp";
        bean2.name = "阅读营地";
        bean2.resId = R.drawable.ic_camp;
        list.add(bean2);
        mHomepageFunctionsAdapter.setData(list);
    }

    @Override
    public <T> void loadData(T data) {
        // Each branch advances the response counter even when its setter returns early on empty
        // data. An empty response therefore still counts toward ending the loading state.
        if (data instanceof ResponseBanner) {
            setBanner((ResponseBanner) data);
            controlRefresh(false);
        } else if (data instanceof ResponseGetBookShareList) {
            setBookShare((ResponseGetBookShareList) data);
            controlRefresh(false);
        } else if (data instanceof ResponseCommunityActivityList) {
            setCampActivityList((ResponseCommunityActivityList) data);
            controlRefresh(false);
        }
    }

    /**
     * Synchronized, so calls that overlap on different threads update the counter one at a time.
     */
    private synchronized void controlRefresh(boolean first) {
        if (first) {
            controlRefresh = 1;
            stateLayout.showLoadingLayout();
        } else {
            controlRefresh++;
            // With three requests, the counter passes 3 only after the banner, book share and
            // activity responses have all been handled (1 → 2 → 3 → 4).
            if (controlRefresh > 3) {
                refreshLayout.finishRefresh();
                stateLayout.showDataLayout();
            }
        }
    }

    private void setBanner(final ResponseBanner response) {
        // An empty list hides the carousel and returns before the click listener below is set.
        if (response.data.size() == 0) {
            bannerLayout.setVisibility(View.GONE);
            return;
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            // The carousel takes only image URLs. The full beans stay in response, which the click
            // listener captures so it can look up the type and jump target by position.
            List<String> list = new ArrayList<>();
            for (BannerBean bean : response.data) {
                list.add(bean.attaUrl);
            }
            bannerLayout.setData(list);
        }
        bannerLayout.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes response.data directly, so this relies on the carousel keeping
                // the URLs in the order they were added above.
                BannerBean bean = response.data.get(position);
                switch (bean.type) {
                    case BannerBean.BOOK_INFO://读书单体
                        mHomePagePresenter.transToTestBookInfoActivity(bean.jumpUrl);
                        break;
                    case BannerBean.COMMUNITY_OR_CAMP_INFO://阅读营
                        mHomePagePresenter.transToCampInfoActivity(bean.jumpUrl);
                        break;
                    // Teacher-class and project banners do nothing when tapped, and neither does
                    // any type with no case.
                    case BannerBean.TEACHER_CLASS_INFO:
                        break;
                    case BannerBean.PROJECT_INFO:
                        break;
                    case BannerBean.WEB://外部链接
                        mHomePagePresenter.transToWebActivity(bean.jumpUrl);
                        break;
                }
            }
        });
    }

    private void setBookShare(ResponseGetBookShareList response) {
        // A missing share returns at once and leaves the previous card contents on screen.
        if (response.data == null){
            return;
        }
        BookShareBean bean = response.data;

        // If the avatar fails to load, the default avatar drawable is shown instead.
        Glide.with(getAct())
                .load(bean.avatarUrl)
                .apply(new RequestOptions().error((R.drawable.ic_default_avatar)))
                .into(ivAvatar);
        tvName.setText(bean.fullName);
        tvCommunityName.setText(bean.name);
        tvAnswerTxt.setText(bean.content);

        // Formats createTime in the device locale as a four-digit year, month and day joined by
        // dots, then two spaces and hours:minutes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.getDefault());
        tvTime.setText(simpleDateFormat.format(bean.createTime));
    }

    private void setCampActivityList(ResponseCommunityActivityList response) {
        // An empty or missing list returns before canLoadMore is updated, so the previous paging
        // flag is kept.
        if(response.data.list== null || response.data.list.isEmpty()){
            return;
        }
        mHomepageCommunityAdapter.setData(response.data.list);

        // Example with three pages: page 2 reports isLastPage false, so the next tap requests page
        // 3. Page 3 reports last, so the tap after that goes back to page 1.
        canLoadMore = !response.data.paging.isLastPage;
    }

    /**
     * Re-requests only the featured share. Its response still passes through loadData and advances
     * the counter.
     */
    private void refreshBookShare() {
        mHomePagePresenter.getBookShareList();
    }

    private void refreshCampActivityList() {
        // Moves forward one page while more remain, otherwise wraps back to the first page. Every
        // request asks for COUNT entries.
        if (canLoadMore) {
            mHomepageCommunityAdapter.refreshData();
            indexPage++;
            mHomePagePresenter.getCommunityActivityList(indexPage, COUNT);
        } else {
            showFirstPageCampActivityList();
        }
    }

    /**
     * Shared by initData and by the wrap-around in refreshCampActivityList, so both paths restart
     * paging at page 1.
     */
    private void showFirstPageCampActivityList(){
        mHomepageCommunityAdapter.refreshData();
        indexPage = 1;
        mHomePagePresenter.getCommunityActivityList(indexPage, COUNT);
    }

    @Override
    public void initView() {
        // Sets the spacer's height to the status-bar height. The cast requires the spacer's parent
        // to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
        params.height = ScreenTool.getStatusBarHeight();
        topView.setLayoutParams(params);

        bindStateLayout(stateLayout);
        // Retry repeats the full three-request load, including the counter reset and the loading
        // state.
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                initData();
            }
        });

        // Pull-to-refresh and load-more are both switched off, so the refresh listener below does
        // not fire while refresh stays disabled.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        mHomepageFunctionsAdapter = new HomepageFunctionsAdapter(getAct());
        recyclerViewFunction.setAdapter(mHomepageFunctionsAdapter);
        // Two columns for the two fixed entries. Vertical scrolling is disabled so the grid does
        // not scroll by itself inside the page.
        recyclerViewFunction.setLayoutManager(new GridLayoutManager(getAct(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mHomepageFunctionsAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder viewHolder, int position) {
                super.onClick(viewHolder, position);
                // Maps the string flag to an index first. An unknown flag leaves -1, which matches
                // no case, so the tap does nothing.
                int type = -1;//0:book,1:camp,2:course,3:program
                String flag = mHomepageFunctionsAdapter.getItem(position).flag;
                switch (flag) {
                    case "book":
                        type = 0;
                        break;
                    case "camp":
                        type = 1;
                        break;
                    case "course":
                        type = 2;
                        break;
                    case "program":
                        type = 3;
                        break;
                }
                switch (type) {
                    case 0:
                        // Book and camp entries open their screens and also write an entry log
                        // record serialized as JSON.
                        mHomePagePresenter.transToBookListAActivity();
                        LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncHomepageMyReadBookEntryBean()));
                        break;
                    case 1:
                        mHomePagePresenter.transToCampListActivity();
                        LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncHomepageCampEntryBean()));
                        break;
                    // Course and program entries only show a toast.
                    case 2:
                        mHomePagePresenter.showToast("研发中，敬请期待！");
                        break;
                    case 3:
                        mHomePagePresenter.showToast("研发中，敬请期待！");
                        break;
                }
            }
        });
        // Must run after the adapter is created above, since it writes straight into it.
        initFunctionColumns();

        mHomepageCommunityAdapter = new HomepageCommunityAdapter(getAct());
        recyclerViewCommunityNotice.setAdapter(mHomepageCommunityAdapter);
        // Same non-scrolling setup as the grid, so the activity list does not scroll by itself.
        recyclerViewCommunityNotice.setLayoutManager(new LinearLayoutManager(getAct()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Routes taps on the two refresh buttons and the search box to onClick.
        bindClick(R.id.ll_get_new_share, R.id.ll_get_new_news, R.id.fl_search);
    }

    private void initData() {
        // Resets the counter and shows loading before any request starts, so every response is
        // counted toward this round.
        controlRefresh(true);

        mHomePagePresenter.getBannerList();
        refreshBookShare();
        showFirstPageCampActivityList();
    }

    @Override
    public void bindPresenter() {
        // Creates the presenter with this fragment as its view and registers it with the base
        // fragment.
        mHomePagePresenter = new HomePagePresenter(this);
        addPresenters(mHomePagePresenter);
    }

    @Override
    public void onError(Throwable throwable) {
        // Only stops the refresh animation. The response counter does not advance, so a failed
        // request never reaches the data layout through controlRefresh.
        super.onError(throwable);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_get_new_share:
                refreshBookShare();
                break;
            case R.id.ll_get_new_news:
                refreshCampActivityList();
                break;
            case R.id.fl_search:
                // Search opens its screen and writes an entry log record, like the book and camp
                // grid entries.
                mHomePagePresenter.transToSearchActivity();
                LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncHomepageSearchEntryBean()));
                break;
        }
    }
}
