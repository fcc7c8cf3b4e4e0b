/*
 * Lays out a bottom-up zigzag path of checkpoint stars over a FrameLayout, with connecting line
 * images between neighbouring stars. Every position comes from bottom and left margins computed
 * from the screen width and fixed dp sizes. setData keeps the list and rebuilds all children:
 * lines first, then one star per item, numbered from 1. While each star is added, its status picks
 * its images, and a status of 1 is remembered for getScrollPositionByDoingPointIndex. A click on a
 * star shows a toast for status 0, and otherwise passes the 0-based position to the listener.
 */
package com.selnevia.frame.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevia.frame.R;
import com.selnevia.frame.data.bean.CheckPointBean;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.scroll.listener.OnPointCheckListener;
import com.selnevia.frame.widget.toast.UIBindToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CheckPointStarsLayout extends FrameLayout {

    private int mBottomLineMargin;   // 第一条connectLine的底部边距
    private int mConnectLineMargin;  // 两个connectLine间的距离
    private int mConnectLineWidth;   // connectLine的宽度
    private int mConnectLineHeight;  // connectLine的高度
    private int mHMargin;            // connectLine水平的位移
    /**
     * Star size in pixels (70dp). It is subtracted from a line's bottom margin to drop the star
     * below that line, and it is used to pull odd stars to the left.
     */
    private int mStarWidth;
    /**
     * 1-based index of the last star whose status is 1, set while stars are added. It starts at 0
     * and keeps its old value when new data has no such entry.
     */
    private int mCurrentItemIndex;
    private List<CheckPointBean> mData;
    private LayoutInflater mLayoutInflater;
    private OnPointCheckListener mOnPointCheckListener;

    public CheckPointStarsLayout(Context context) {
        this(context, null);
    }

    public CheckPointStarsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckPointStarsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Sizes are computed once. On a 1080 px wide screen the line is 432 x 243 px and mHMargin
        // is 324 px, which is where a horizontally centred 432 px line begins when this layout
        // spans the screen.
        mBottomLineMargin = DisplayTool.dp2px(110);
        mConnectLineWidth = ScreenTool.getScreenWidth() * 2 / 5;
        mHMargin = ScreenTool.getScreenWidth() * 3 / 10;
        mConnectLineHeight = mConnectLineWidth * 9 / 16;
        mConnectLineMargin = DisplayTool.dp2px(40);
        mStarWidth = DisplayTool.dp2px(70);
        mLayoutInflater = LayoutInflater.from(getContext());
        mData = new ArrayList<>();
    }

    /**
     * 添加进展的星星到布局中
     *
     * @param index index从1开始
     */
    private void addStar(final int index) {
        // Inflated without a parent, so the root layout params from the item XML are not applied,
        // and explicit params are set just below.
        View view = mLayoutInflater.inflate(R.layout.item_check_points_star, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With gravity BOTTOM the margins count up from the bottom edge, so higher indices sit
        // higher in the layout.
        layoutParams.bottomMargin = getStarBottomMarginByIndex(index);
        layoutParams.leftMargin = getStarLeftMarginByIndex(index);
        layoutParams.gravity = Gravity.BOTTOM;
        view.setLayoutParams(layoutParams);
        TextView tvCheckPointNum = view.findViewById(R.id.tv_check_point_num);
        ImageView ivStar = view.findViewById(R.id.iv_star);
        ImageView ivStatusFlag = view.findViewById(R.id.iv_status_flag);
        ImageView ivStatusLocal = view.findViewById(R.id.iv_status_local);

        // Stars are numbered from 1, but the list and the listener use 0-based positions, so index
        // 3 reads item 2.
        final int position = index - 1;
        tvCheckPointNum.setText(String.format(Locale.getDefault(), "第 %d 关", index));
        final CheckPointBean bean = mData.get(position);
        // Status 1 shows the lit star with the location marker and records the index. Status 2
        // shows the lit star with the flag. Any other value shows the unlit star and no marker.
        if (bean.status == 1) {
            mCurrentItemIndex = index;
            ivStar.setImageResource(getStarResIdByIndex(index, true));
            ivStatusFlag.setVisibility(GONE);
            ivStatusLocal.setVisibility(VISIBLE);
        } else if (bean.status == 2) {
            ivStar.setImageResource(getStarResIdByIndex(index, true));
            ivStatusFlag.setVisibility(VISIBLE);
            ivStatusLocal.setVisibility(GONE);
        } else {
            ivStar.setImageResource(getStarResIdByIndex(index, false));
            ivStatusFlag.setVisibility(GONE);
            ivStatusLocal.setVisibility(GONE);
        }
        // The bean is captured when the star is drawn, so the click tests that bean's status. Any
        // status other than 0 reaches the listener.
        view.setOnClickListener(new OnSingleClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.logLimit("onClick");
                if (bean.status == 0) {
                    UIBindToast.instance(getContext()).showToast("还未解锁关卡，请继续努力");
                    return;
                }
                if (mOnPointCheckListener != null) {
                    mOnPointCheckListener.onPointCheck(position);
                }
            }
        }, 2000L));
        addView(view);
    }

    /**
     * Line i joins star i and star i + 1. Star i is placed 80dp below this line's bottom, and star
     * i + 1 sits one line height plus 40dp above star i.
     */
    private void addConnectLine(int index) {
        ImageView connectLineView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(mConnectLineWidth, mConnectLineHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = getLineBottomMarginByIndex(index);
        connectLineView.setLayoutParams(layoutParams);
        connectLineView.setImageResource(getResIdByIndex(index));
        addView(connectLineView);
    }

    /**
     * Each step up adds one line height plus the 40dp gap. Index 1 gives 110dp and index 3 gives
     * 110dp + 2 x (h + 40dp). A negative index is only logged and the value is still returned;
     * index 0 lands one step below the first line.
     */
    private int getLineBottomMarginByIndex(int index) {
        if (index < 0) {
            LogUtil.logLimit("[getLineBottomMarginByIndex] index must bigger than 0!");
        }
        return mBottomLineMargin + (index - 1) * (mConnectLineHeight + mConnectLineMargin);
    }

    /**
     * Odd and even lines alternate between two drawables, following the left/right alternation of
     * the stars.
     */
    private int getResIdByIndex(int index) {
        int resId;
        if (index % 2 == 0) {
            resId = R.drawable.ic_star_line_2;
        } else {
            resId = R.drawable.ic_star_line_1;
        }
        return resId;
    }

    /**
     * The star's bottom sits the 70dp star size plus 10dp below its line's bottom margin, so index
     * 1 gets 110 - 70 - 10 = 30dp.
     */
    private int getStarBottomMarginByIndex(int index) {
        if (index < 0) {
            LogUtil.logLimit("[getStarBottomMarginByIndex] index must bigger than 0!");
        }
        return getLineBottomMarginByIndex(index) - mStarWidth - DisplayTool.dp2px(10);
    }

    /**
     * Odd stars end 10dp to the right of mHMargin, the line's left edge. Even stars start 10dp
     * before the line's right edge. Successive stars therefore alternate sides.
     */
    private int getStarLeftMarginByIndex(int index) {
        if (index % 2 == 0) {
            return mHMargin + mConnectLineWidth - DisplayTool.dp2px(10);
        } else {
            return mHMargin - mStarWidth + DisplayTool.dp2px(10);
        }
    }

    /**
     * Four star styles repeat by index modulo 4. Index 1 and 5 use style 1, while index 4 and 8
     * give remainder 0 and fall to the last branch. isChecked picks the lit or the normal variant.
     */
    private int getStarResIdByIndex(int index, boolean isChecked) {
        int restId;
        int mod = index % 4;
        if (mod == 1) {
            if (isChecked) {
                restId = R.drawable.ic_star_1;
            } else {
                restId = R.drawable.ic_star_1_normal;
            }
        } else if (mod == 2) {
            if (isChecked) {
                restId = R.drawable.ic_star_2;
            } else {
                restId = R.drawable.ic_star_2_normal;
            }
        } else if (mod == 3) {
            if (isChecked) {
                restId = R.drawable.ic_star_3;
            } else {
                restId = R.drawable.ic_star_3_normal;
            }
        } else {
            if (isChecked) {
                restId = R.drawable.ic_star_4;
            } else {
                restId = R.drawable.ic_star_4_normal;
            }
        }
        return restId;
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    public void addOnPointCheckListener(OnPointCheckListener onPointCheckListener) {
        mOnPointCheckListener = onPointCheckListener;
    }

    /**
     * Returns the stored list itself, so changes made through it are not drawn until setData runs
     * again.
     */
    public List<CheckPointBean> getData() {
        return mData;
    }

    public CheckPointBean getItem(int position) {
        return mData.get(position);
    }

    /**
     * The list is kept by reference and every child is rebuilt. A null list fails in drawLayout on
     * size().
     */
    public void setData(List<CheckPointBean> data) {
        mData = data;
        drawLayout();
    }

    private void drawLayout() {
        removeAllViews();
        final int size = mData.size();
        for (int i = 1; i < size; i++) {
            addConnectLine(i);
        }
        for (int i = 1; i < size + 1; i++) {
            addStar(i);
        }
    }

    public int getScrollPositionByDoingPointIndex() {
        // The current star's bottom lies getHeight() minus its bottom margin from the top.
        // Subtracting the screen height gives the scroll Y that puts that point at the screen's
        // bottom edge, and adding 150dp lifts it further into view. This needs a laid-out height
        // and a prior setData call.
        return getHeight() - getStarBottomMarginByIndex(mCurrentItemIndex) - ScreenTool.getScreenHeight() +
                DisplayTool.dp2px(150);
    }
}
