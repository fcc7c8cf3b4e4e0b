/*
 * Shows which community members have and have not finished a book resource, as two three-column
 * grids, each with a count above it. inCreate reads the request data from the fragment arguments
 * and asks the presenter for page 1 of both lists. loadData then takes each response, picks the
 * section by the response type, and sets that section's count, grid contents, divider width and
 * expand toggle. Each list keeps its own page index and more-pages flag, which its toggle uses
 * either to fetch the next page or to start again from page 1. The presenter from bindPresenter
 * and the adapters from initView must exist before inCreate runs, since both refresh calls use
 * them.
 */
package com.lornebex.selnevia.fragment.community;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selnevia.frame.data.net.response.ResponseNotPassedUserListInComBookResource;
import com.selnevia.frame.data.net.response.ResponsePassedUserListInComBookResource;
import com.selnevia.frame.mvp.view.BaseFragment;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.community.CommunityDataInfoActivity;
import com.lornebex.selnevia.adapter.CommunityMemberAdapter;
import com.lornebex.selnevia.presenter.community.CommunityDataPresenter;

import java.util.Locale;

public class AnswerInfoFragment extends BaseFragment {

    /**
     * Five rows of three gives 15, which is both the page size of every request and the total
     * above which the expand toggle is shown.
     */
    private final int MAX_COMPLETE_MEMBER_LINE = 5;
    /**
     * Column count of all three grids; a total below it also narrows that section's divider line.
     */
    private final int SPAN_COUNT = 3;
    private final int LOAD_DATA_BY_LINES = 10;
    /**
     * Read from the arguments in inCreate; its bookId, communityId, recourseId and communityType
     * go into every list request.
     */
    private CommunityDataInfoActivity.DATA mDATA;
    private CommunityDataPresenter mCommunityDataPresenter;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_complete_member_number)
    TextView tvCompleteMemberNumber;//已完成人数
    @BindView(R.id.recycler_view_complete_member)
    RecyclerView recyclerViewCompleteMember;//已完成列表
    @BindView(R.id.recycler_view_other_complete_member)
    RecyclerView recyclerViewOtherCompleteMember;//其他完成人用户列表
    @BindView(R.id.fl_complete_member_list_open)
    FrameLayout flCompleteMemberListOpen;
    @BindView(R.id.iv_complete_member_list_open)
    ImageView ivCompleteMemberListOpen;

    @BindView(R.id.tv_not_complete_member_number)
    TextView tvNoCompleteMemberNumber;//未完成文字
    @BindView(R.id.recycler_view_not_complete_member)
    RecyclerView recyclerViewUnCompleteMember;//未完成列表
    @BindView(R.id.fl_not_complete_member_list_open)
    FrameLayout flNoCompleteMemberListOpen;
    @BindView(R.id.iv_not_complete_member_list_open)
    ImageView ivNoCompleteMemberListOpen;
    
    @BindView(R.id.ll_complete_member)
    LinearLayout llCompleteMember;
    @BindView(R.id.ll_other_complete_member)
    LinearLayout llOtherCompleteMember;
    @BindView(R.id.ll_not_complete_member)
    LinearLayout llNotCompleteMember;
    
    @BindView(R.id.view_line_complete_member)
    View vLineCompleteMember;
    @BindView(R.id.view_line_not_complete_member)
    View vLineNotCompleteMember;


    private CommunityMemberAdapter mCompleteMemberAdapter;
    private CommunityMemberAdapter mOtherCompleteMemberAdapter;
    private CommunityMemberAdapter mUnCompleteMemberAdapter;

    /**
     * True while the last finished-list response said more pages remain; it is only set when the
     * total exceeds 15, and loadMoreCompleteMembers checks it before advancing the page.
     */
    private boolean completeCanLoadMore;
    private boolean unCompleteCanLoadMore;
    /**
     * Page numbers start at 1: each refresh resets them to 1, and each load-more adds one before
     * its request.
     */
    private int completePageIndex;
    private int unCompletePageIndex;
    
    public AnswerInfoFragment() {

    }

    /**
     * Stores the data under BUNDLE_DATA, the same key inCreate reads. The fragment must be built
     * here rather than through the bare constructor, or getArguments returns null and inCreate
     * throws.
     */
    public static AnswerInfoFragment newInstance(CommunityDataInfoActivity.DATA data) {
        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_DATA", data);
        AnswerInfoFragment fragment = new AnswerInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootViewID() {
        return R.layout.fragment_answer_info;
    }

    @Override
    public void inCreate() {
        mDATA = (CommunityDataInfoActivity.DATA) getArguments().getSerializable("BUNDLE_DATA");
        // Requests page 1 of both lists; loadData's two branches fill the two sections
        // independently of each other.
        refreshCompleteMembers();
        refreshUnCompleteMembers();
        // Both toggles stay hidden until a response reports a total above 15.
        flCompleteMemberListOpen.setVisibility(View.GONE);
        flNoCompleteMemberListOpen.setVisibility(View.GONE);
    }

    @Override
    public <T> void loadData(T data) {
        // Finished-list response: everything in this branch writes only the finished section's
        // views and state.
        if (data instanceof ResponsePassedUserListInComBookResource) {//完成情况列表
            ResponsePassedUserListInComBookResource responsePassedUserListInComBookResource = (ResponsePassedUserListInComBookResource) data;
            // For example, a total of 40 is above 15, so the toggle appears; at 15 per page that
            // is three pages, and isLastPage decides whether the next click loads more or
            // restarts.
            if (responsePassedUserListInComBookResource.data.paging.total > MAX_COMPLETE_MEMBER_LINE * SPAN_COUNT) {
                flCompleteMemberListOpen.setVisibility(View.VISIBLE);
                mCompleteMemberAdapter.setData(responsePassedUserListInComBookResource.data.list);
                completeCanLoadMore = !responsePassedUserListInComBookResource.data.paging.isLastPage;
                // More pages show the open icon, and a click requests the next page; on the last
                // page the close icon shows, and a click goes back to page 1. Each response
                // replaces the previous click listener.
                if (completeCanLoadMore) {
                    ivCompleteMemberListOpen.setImageResource(R.drawable.ic_info_open);
                    flCompleteMemberListOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMoreCompleteMembers();
                        }
                    });
                } else {
                    ivCompleteMemberListOpen.setImageResource(R.drawable.ic_info_close);
                    flCompleteMemberListOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshCompleteMembers();
                        }
                    });
                }
            }else{
                // A total of 15 or less fits on one page, so there is no toggle, and a total of 0
                // hides the whole section.
                flCompleteMemberListOpen.setVisibility(View.GONE);
                if (responsePassedUserListInComBookResource.data.paging.total == 0){
                    llCompleteMember.setVisibility(View.GONE);
                }else{
                    llCompleteMember.setVisibility(View.VISIBLE);
                    mCompleteMemberAdapter.setData(responsePassedUserListInComBookResource.data.list);
                    // With one or two members, the divider line is cut to that many column widths.
                    // A column is the screen width minus 36 dp, divided by 3. On a 1080 px screen
                    // where 36 dp is 108 px that is 324, so a total of 1 gives 324 and 2 gives
                    // 648. Totals of 3 to 15 leave the width as it was.
                    if (responsePassedUserListInComBookResource.data.paging.total < SPAN_COUNT){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vLineCompleteMember.getLayoutParams();
                        int dimension =(ScreenTool.getScreenWidth() - DisplayTool.dp2px(12 * 3)) / 3;
                        if (responsePassedUserListInComBookResource.data.paging.total == 1){
                            layoutParams.width = dimension;
                            vLineCompleteMember.setLayoutParams(layoutParams);
                        }else if(responsePassedUserListInComBookResource.data.paging.total == 2){
                            layoutParams.width = dimension * 2;
                            vLineCompleteMember.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
            // Shows the reported total, not the number of rows loaded, formatted with the default
            // locale, then switches the state layout to its content view.
            tvCompleteMemberNumber.setText(String.format(Locale.getDefault(), "%d人", responsePassedUserListInComBookResource.data.paging.total));
            stateLayout.showDataLayout();
        } else if (data instanceof ResponseNotPassedUserListInComBookResource) {//未完成用户列表
            ResponseNotPassedUserListInComBookResource responseNotPassedUserListInComBookResource = (ResponseNotPassedUserListInComBookResource) data;
            if (responseNotPassedUserListInComBookResource.data.paging.total > MAX_COMPLETE_MEMBER_LINE * SPAN_COUNT) {
                flNoCompleteMemberListOpen.setVisibility(View.VISIBLE);
                mUnCompleteMemberAdapter.setData(responseNotPassedUserListInComBookResource.data.list);
                unCompleteCanLoadMore = !responseNotPassedUserListInComBookResource.data.paging.isLastPage;
                if (unCompleteCanLoadMore) {
                    ivNoCompleteMemberListOpen.setImageResource(R.drawable.ic_info_open);
                    flNoCompleteMemberListOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMoreUnCompleteMembers();
                        }
                    });
                } else {
                    ivNoCompleteMemberListOpen.setImageResource(R.drawable.ic_info_close);
                    flNoCompleteMemberListOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshUnCompleteMembers();
                        }
                    });
                }
            }
            else{
                // For totals of 15 or less, 0 hides the section, and 1 or 2 narrow its divider
                // line as in the finished branch.
                if (responseNotPassedUserListInComBookResource.data.paging.total == 0){
                    llNotCompleteMember.setVisibility(View.GONE);
                }else{
                    llNotCompleteMember.setVisibility(View.VISIBLE);
                    mUnCompleteMemberAdapter.setData(responseNotPassedUserListInComBookResource.data.list);
                    if (responseNotPassedUserListInComBookResource.data.paging.total < SPAN_COUNT){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vLineNotCompleteMember.getLayoutParams();
                        int dimension =(ScreenTool.getScreenWidth() - DisplayTool.dp2px(12 * 3)) / 3;
                        if (responseNotPassedUserListInComBookResource.data.paging.total == 1){
                            layoutParams.width = dimension;
                            vLineNotCompleteMember.setLayoutParams(layoutParams);
                        }else if(responseNotPassedUserListInComBookResource.data.paging.total == 2){
                            layoutParams.width = dimension * 2;
                            vLineNotCompleteMember.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
            tvNoCompleteMemberNumber.setText(String.format(Locale.getDefault(), "%d人", responseNotPassedUserListInComBookResource.data.paging.total));
            stateLayout.showDataLayout();
        }
    }

    @Override
    public void initView() {
        // Registers the state layout with the base fragment so it can switch between its states.
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
            }
        });


        mCompleteMemberAdapter = new CommunityMemberAdapter(getAct());
        recyclerViewCompleteMember.setAdapter(mCompleteMemberAdapter);
        // Vertical scrolling is turned off so the grid does not scroll by itself; the other two
        // grids get the same setup.
        recyclerViewCompleteMember.setLayoutManager(new GridLayoutManager(getAct(), SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mOtherCompleteMemberAdapter = new CommunityMemberAdapter(getAct());
        recyclerViewOtherCompleteMember.setAdapter(mOtherCompleteMemberAdapter);
        recyclerViewOtherCompleteMember.setLayoutManager(new GridLayoutManager(getAct(), SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mUnCompleteMemberAdapter = new CommunityMemberAdapter(getAct());
        recyclerViewUnCompleteMember.setAdapter(mUnCompleteMemberAdapter);
        recyclerViewUnCompleteMember.setLayoutManager(new GridLayoutManager(getAct(), SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The other-finished section starts hidden.
        llOtherCompleteMember.setVisibility(View.GONE);
    }


    /**
     * Requests page 1 of the finished list without resetting completePageIndex.
     */
    private void loadCompletedMembersFirstTime() {
        mCompleteMemberAdapter.refreshData();
        mCommunityDataPresenter.getPassedUserListInCommunityBookResource(mDATA.bookId, mDATA.communityId, mDATA.recourseId, mDATA.communityType, 1, MAX_COMPLETE_MEMBER_LINE * SPAN_COUNT);
    }

    /**
     * Restarts the finished list: it calls refreshData on the adapter, sets the page to 1 and
     * requests 15 rows.
     */
    private void refreshCompleteMembers() {
        mCompleteMemberAdapter.refreshData();
        completePageIndex = 1;
        mCommunityDataPresenter.getPassedUserListInCommunityBookResource(mDATA.bookId, mDATA.communityId, mDATA.recourseId, mDATA.communityType, completePageIndex, MAX_COMPLETE_MEMBER_LINE * SPAN_COUNT);
    }

    /**
     * Does nothing unless the last response reported more pages. For example, after page 1 of 40
     * the index goes to 2, and rows 16 to 30 are requested.
     */
    private void loadMoreCompleteMembers() {
        if (completeCanLoadMore) {
            completePageIndex++;
            mCommunityDataPresenter.getPassedUserListInCommunityBookResource(mDATA.bookId, mDATA.communityId, mDATA.recourseId, mDATA.communityType, completePageIndex, MAX_COMPLETE_MEMBER_LINE * SPAN_COUNT);
        }
    }

    /**
     * Same steps as refreshCompleteMembers, applied to the unfinished list and its own page index.
     */
    private void refreshUnCompleteMembers() {
        mUnCompleteMemberAdapter.refreshData();
        unCompletePageIndex = 1;
        mCommunityDataPresenter.getNotPassedUserListInCommunityBookResource(mDATA.bookId, mDATA.communityId, mDATA.recourseId, mDATA.communityType, unCompletePageIndex, MAX_COMPLETE_MEMBER_LINE * SPAN_COUNT);
    }

    /**
     * Advances the unfinished list by one page, only while its last response reported more pages.
     */
    private void loadMoreUnCompleteMembers() {
        if (unCompleteCanLoadMore) {
            unCompletePageIndex++;
            mCommunityDataPresenter.getNotPassedUserListInCommunityBookResource(mDATA.bookId, mDATA.communityId, mDATA.recourseId, mDATA.communityType, unCompletePageIndex, MAX_COMPLETE_MEMBER_LINE * SPAN_COUNT);
        }
    }

    @Override
    public void bindPresenter() {
        // Built with this fragment as its view and registered with the base class; inCreate
        // depends on it being set first.
        mCommunityDataPresenter = new CommunityDataPresenter(this);
        addPresenters(mCommunityDataPresenter);
    }
}
