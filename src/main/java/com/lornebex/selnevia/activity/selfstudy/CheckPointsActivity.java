/*
 * Shows the checkpoints of one self-study book, fetched by the book id in the intent's
 * SelfStudyBean and fetched again when an event bus message asks for a reload. loadData fills in
 * the title, the remaining-challenge count and the stars layout, then scrolls to the checkpoint in
 * progress. Tapping a checkpoint usually opens its test guide at once. The exception is a
 * checkpoint in progress in a book that is neither free nor bought: the user's VIP status is
 * requested first. That reply comes back to loadData, which opens the guide for VIPs and otherwise
 * shows a dialog offering to buy the book or VIP.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.selnevia.frame.data.bean.CheckPointBean;
import com.selnevia.frame.data.bean.SelfStudyBean;
import com.selnevia.frame.data.net.response.ResponseCheckPoints;
import com.selnevia.frame.data.net.response.ResponseUserVipInfo;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.scroll.CheckPointStarsLayout;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.dialog.VipVerifyDialog;
import com.lornebex.selnevia.presenter.selfstudy.CheckPointsPresenter;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckPointsActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.check_point_layout)
    CheckPointStarsLayout checkPointsLayout;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_remaining_times)
    TextView tvRemainTimes;
    @BindView(R.id.rl_top_title)
    RelativeLayout rlTopView;

    private CheckPointsPresenter mCheckPointsPresenter;
    /**
     * The checkpoint last tapped; loadData reads it when a VIP status reply arrives, so it must be
     * set before getUserVipInfo is called.
     */
    private CheckPointBean mCurrentCheckPointBean;
    private SelfStudyBean mSelfStudyBean;
    /**
     * Total checkpoint count from the latest checkpoint response, passed on to the test guide.
     */
    private int mTotalPoints;
    /**
     * Remaining challenges from the latest checkpoint response, shown on screen and passed on to
     * the test guide.
     */
    private int mChallengeTimes;
    private VipVerifyDialog mVipVerifyDialog;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        mSelfStudyBean = (SelfStudyBean) (getIntent().getSerializableExtra("TRANS_BEAN"));
        // Registered here and unregistered in onDestroy, so the bus does not keep a destroyed
        // activity subscribed.
        EventBus.getDefault().register(this);
        mCheckPointsPresenter.getCheckPoints(mSelfStudyBean.bookId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only two event codes are acted on and any other is ignored; the reload repeats the
        // inCreate request, and loadData then redraws the whole screen.
        if (event.what == 206) {
            mCheckPointsPresenter.getCheckPoints(mSelfStudyBean.bookId);
        } else if (event.what == 207) {
            mSelfStudyBean.buyStatus = 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed; the field is cleared only in that case.
        if (null != mVipVerifyDialog && mVipVerifyDialog.isShowing()) {
            mVipVerifyDialog.dismiss();
            mVipVerifyDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public <T> void loadData(T response) {
        if (response instanceof ResponseCheckPoints) {
            ResponseCheckPoints checkPoints = (ResponseCheckPoints) response;
            mChallengeTimes = checkPoints.data.challengeNum;
            tvRemainTimes.setText(String.format(Locale.getDefault(), "剩余挑战次数：%d次", mChallengeTimes));
            setBookName(checkPoints.data.paging.total);
            checkPointsLayout.setData(checkPoints.data.list);
            // Posted so the scroll runs after the new stars are laid out; scrolling to the top
            // first makes the offset from getScrollPositionByDoingPointIndex count from the top
            // rather than from the old position.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                    int index = checkPointsLayout.getScrollPositionByDoingPointIndex();
                    scrollView.scrollBy(0, index);
                }
            });
        } else if (response instanceof ResponseUserVipInfo) {
            ResponseUserVipInfo userVipInfo = (ResponseUserVipInfo) response;
            // getUserVipInfo is called in this activity only from the checkpoint tap handler, so
            // mCurrentCheckPointBean holds the tapped checkpoint here.
            if (userVipInfo.data.isVip()) {
                try {
                    mCheckPointsPresenter.transToTestGuideActivity(mCurrentCheckPointBean, mChallengeTimes, mSelfStudyBean.bookName, mTotalPoints);
                } catch (Exception e) {
                    // A failure to open the guide is only logged, and the screen stays as it is.
                    LogUtil.logLimit("" + e.getMessage());
                }
            }
            else{
                // The dialog is created in initView; the showing check keeps a repeated reply from
                // showing it again while it is open.
                if(null!= mVipVerifyDialog && !mVipVerifyDialog.isShowing()){
                    mVipVerifyDialog.show(getSupportFragmentManager());
                }
            }
        }
    }

    private void setBookName(int totalPage) {
        mTotalPoints = totalPage;
        // Example: a book with 12 checkpoints shows its name followed by the bracketed count 12.
        tvBookName.setText(String.format(Locale.getDefault(), "%1$s（共%2$d关）", mSelfStudyBean.bookName, totalPage));
    }

    @Override
    public void initView() {
        StatusBarTool.translucentStatusBar(this);
        StatusBarTool.setStatusBarMode(this, false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rlTopView.getLayoutParams();
        // The status bar was made translucent above, so the title bar is pushed down by the status
        // bar's height to sit below it.
        params.topMargin = ScreenTool.getStatusBarHeight();
        rlTopView.setLayoutParams(params);
        checkPointsLayout.addOnPointCheckListener((index) -> {
            CheckPointBean bean = checkPointsLayout.getItem(index);
            mCurrentCheckPointBean = checkPointsLayout.getItem(index);
            // Example: a checkpoint in progress in a book that is neither free nor bought triggers
            // the VIP check. The same checkpoint in a bought book opens the guide at once, and so
            // does any checkpoint of a free book or any checkpoint not in progress.
            if(bean.isDoing()&&!mSelfStudyBean.isFree()){
                    if (!mSelfStudyBean.isBought()) {
                        mCheckPointsPresenter.getUserVipInfo();
                    } else {
                        mCheckPointsPresenter.transToTestGuideActivity(mCurrentCheckPointBean, mChallengeTimes, mSelfStudyBean.bookName, mTotalPoints);
                    }
            }else{
                mCheckPointsPresenter.transToTestGuideActivity(mCurrentCheckPointBean, mChallengeTimes, mSelfStudyBean.bookName, mTotalPoints);
            }
        });
        mVipVerifyDialog = new VipVerifyDialog();
        mVipVerifyDialog.setCallback(new VipVerifyDialog.Callback() {
            @Override
            public void callback(String action) {
                // Each of the two matched actions leads to a purchase screen; any action, matched
                // or not, dismisses the dialog.
                if (TextUtils.equals(action, "to_buy_book")) {
                    mCheckPointsPresenter.transToTestBookInfoActivity(mSelfStudyBean.bookId);
                } else if (TextUtils.equals(action, "to_buy_vip")) {
                    mCheckPointsPresenter.transToMineVipActivity();
                }
                mVipVerifyDialog.dismiss();
            }
        });
        bindClick(R.id.iv_title_back);
    }

    @Override
    public void bindPresenter() {
        mCheckPointsPresenter = new CheckPointsPresenter(this);
        addPresenters(mCheckPointsPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_title_back) {
            mCheckPointsPresenter.finishTheAct();
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_check_points_1;
    }

}
