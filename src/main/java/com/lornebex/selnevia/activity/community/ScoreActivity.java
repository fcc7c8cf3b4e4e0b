/*
 * Runs a scoring screen that pairs a horizontal strip of members with a ViewPager whose adapter is
 * built from the same member list, so one index means the same member in both. inCreate reads the
 * DATA extra, sets the title and asks the presenter for the members; loadData then fills the strip
 * and creates a new pager adapter. A strip click moves the pager, and each page selection scrolls
 * and highlights the strip and marks a starred member as read, with mCurrentPosition as the shared
 * index. notifyData writes a scored member back into both adapters and moves on to the next one.
 */
package com.lornebex.selnevia.activity.community;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selnevia.frame.data.demo.CommunityScoreMember;
import com.selnevia.frame.data.net.request.RequestUpdateReadStatus;
import com.selnevia.frame.data.net.response.ResponseSubjectQuestionMembers;
import com.selnevia.frame.mvp.listener.OnItemClickListener;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.mvp.view.BaseViewHolder;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.CommunityScoreAdapter;
import com.lornebex.selnevia.adapter.vp.ScoreFragmentPagerAdapter;
import com.lornebex.selnevia.presenter.community.CommunityScorePresenter;

import java.io.Serializable;

/**
 * 评分页
 */
public class ScoreActivity extends BaseActivity {
    /**
     * Intent key for a serialized DATA; inCreate casts the extra without a null check, so a
     * missing extra fails when the title is set.
     */
    public static final String BUNDLE_DATA = "BUNDLE_DATA";

    @BindView(R.id.state_layout) StateLayout stateLayout;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.recycler_view_member) RecyclerView recyclerView;
    @BindView(R.id.view_pager) ViewPager viewPager;


    private CommunityScorePresenter mCommunityScorePresenter;
    private DATA data;

    /**
     * Created only in loadData, so notifyData must not run before the member list has arrived.
     */
    private ScoreFragmentPagerAdapter mScoreFragmentPagerAdapter;
    private CommunityScoreAdapter mCommunityScoreAdapter;
    /**
     * Written by strip clicks, page selection and notifyData; every lookup of the current member
     * goes through it.
     */
    private int mCurrentPosition; // 当前选中的成员位置

    @Override
    public int getRootViewID() {
        return R.layout.activity_score;
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
            }
        });

        mCommunityScoreAdapter = new CommunityScoreAdapter(getAct());
        recyclerView.setAdapter(mCommunityScoreAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAct());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Only the first item gets an 18dp left inset, so the strip starts indented while
                // the other items sit flush.
                if (position == 0) {
                    outRect.left = DisplayTool.dp2px(18);
                }
            }
        });
        mCommunityScoreAdapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(BaseViewHolder holder, int position) {
                super.onClick(holder, position);
                mCurrentPosition = position;
                // Jumps without animation; if the page actually changes, onPageSelected then does
                // the highlighting and read marking, while tapping the page already shown fires no
                // selection.
                viewPager.setCurrentItem(position, false);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the strip in step when the user swipes the pager instead of tapping a
                // member.
                recyclerView.scrollToPosition(position);
                mCurrentPosition = position;
                mCommunityScoreAdapter.notifyCurrentSelectedItem(mCurrentPosition);
                // 当前成员带星标时标记为已读
                notifyMemberStarFlagReadStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mCurrentPosition = 0;
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        viewPager.setOffscreenPageLimit(3);

        bindClick(R.id.iv_title_back);
    }


    /**
     * 更新当前项并跳到下一项
     */
    public void notifyData(CommunityScoreMember data) {
        mScoreFragmentPagerAdapter.notifyItem(mCurrentPosition, data);
        mCommunityScoreAdapter.notifyItem(mCurrentPosition, data);
        // Example with a count of 5: at index 2 it moves to 3 without animation; at index 4 it
        // wraps to 0 through the one-argument setCurrentItem, which animates. With a count of 0
        // neither branch matches and nothing moves.
        if (mCurrentPosition < mScoreFragmentPagerAdapter.getCount() - 1) {
            mCurrentPosition ++;
            viewPager.setCurrentItem(mCurrentPosition, false);
        } else if (mCurrentPosition == mScoreFragmentPagerAdapter.getCount() - 1) {
            // 回到第一位
            mCurrentPosition = 0;
            viewPager.setCurrentItem(mCurrentPosition);
        }
    }

    /**
     * 更新 已读状态
     */
    public void notifyMemberStarFlagReadStatus() {
        // Reads the current member from the strip adapter, which needs a non-empty list; loadData
        // checks the count before its call.
        CommunityScoreMember member = mCommunityScoreAdapter.getItem(mCurrentPosition);
        if (member.isFlagShow()) {
            RequestUpdateReadStatus body = new RequestUpdateReadStatus();
            body.subAnswerId = member.subAnswerId;
            body.userId = member.userId;
            // The request is sent and the local star is cleared right away, without waiting for
            // the presenter's result.
            mCommunityScorePresenter.updateReadStatus(body);

            // 将小星标已读
            member.readStatus = 1;
            mCommunityScoreAdapter.notifyItem(mCurrentPosition, member);
        }
    }



    @Override
    public void inCreate(Bundle savedInstanceState) {
        data = (DATA) getIntent().getSerializableExtra(BUNDLE_DATA);
        tvTitle.setText(this.data.recourseName);
        // Relies on bindPresenter having already created the presenter; the member list comes back
        // through loadData.
        mCommunityScorePresenter.getTeachSubjectiveQuestionUserList(data.bookId, data.communityId, data.recourseId);
    }

    @Override
    public <T> void loadData(T model) {
        if (model instanceof ResponseSubjectQuestionMembers) {
            ResponseSubjectQuestionMembers response = (ResponseSubjectQuestionMembers) model;
            // The same list feeds both adapters, which keeps strip and pager indices aligned; each
            // response replaces the pager adapter with a new one.
            mCommunityScoreAdapter.setData(response.data.list);
            mScoreFragmentPagerAdapter = new ScoreFragmentPagerAdapter(getSupportFragmentManager(), response.data.list);
            viewPager.setAdapter(mScoreFragmentPagerAdapter);
            // Setting the adapter fires no onPageSelected for the first page, which is shown now.
            if (mScoreFragmentPagerAdapter.getCount() > 0) {
                notifyMemberStarFlagReadStatus();
            }
            stateLayout.showDataLayout();
        }
    }


    @Override
    public void bindPresenter() {
        mCommunityScorePresenter = new CommunityScorePresenter(this);
        addPresenters(mCommunityScorePresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    /**
     * Payload read from the intent, Serializable so it can travel as an extra; the three ids go to
     * the member request and recourseName becomes the title.
     */
    public static class DATA implements Serializable {

        public String bookId;
        public String communityId;
        public String recourseId;

        public String recourseName; // 用作标题
        public String bookName;
    }
}
