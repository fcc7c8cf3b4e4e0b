/*
 * Builds a vertical track of checkpoint columns on a FrameLayout, stacked upward from the bottom
 * and placed in three horizontal slots across the screen. initColumnData stores the list and takes
 * the index field of the first doing item as the 1-based doing threshold. Every image, label and
 * click check compares position + 1 against that threshold: done below it, doing at it, locked
 * above it. addColumnsRefreshMore appends items and addColumnsLoadMore prepends them. All three
 * methods set the column used by getScrollPositionByDoingPointIndex and then rebuild every child
 * view.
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
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.toast.UIBindToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CheckPointsLayout extends FrameLayout {

    private int mColumnHeight;  // 每个column的高度
    private int mColumnWidth;   // 每个column的宽度
    private int mTotalColumns;  // 关卡总数
    private int mDoingColumns;  // 当前可正在进行的关卡为第几关
    private int mCurrentColumns;// 用户在第几关
    private int mColumnWidthMargin; // 每行column的边距
    /**
     * Gap below the first column (57dp). It is also added into the scroll target.
     */
    private int layoutMarginBottom;

    private List<CheckPointBean> mData;  // 数据源
    public onPointCheckListener mOnPointCheckListener;

    public CheckPointsLayout(Context context) {
        this(context, null);
    }

    public CheckPointsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckPointsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setWillNotDraw(false);
        mTotalColumns = 0;
        mDoingColumns = 0;
        mCurrentColumns = 0;
        mData = new ArrayList<>();
        mColumnWidth = DisplayTool.dp2px(60);
        mColumnHeight = DisplayTool.dp2px(213);
        // Three columns share the width with four equal gaps. At 1080 px and density 3, columns
        // are 180 px and each gap is (1080 - 540) / 4 = 135 px.
        mColumnWidthMargin = (ScreenTool.getScreenWidth() - 3 * mColumnWidth) / 4;
        layoutMarginBottom = DisplayTool.dp2px(57);
    }

    private void drawLayout() {
        // Every redraw discards and re-inflates one view per item.
        removeAllViews();

        for (int i = 0; i < mTotalColumns; i++) {
            addSingleColumn(i);
        }
    }

    public int getScrollPositionByDoingPointIndex() {
        // getHeight() minus the column's bottom margin is that column's bottom measured from the
        // top. Subtracting the screen height aligns that point with the screen bottom, and the gap
        // plus 70dp raise it further. The result is only meaningful once the layout has been
        // measured.
        return getHeight() - getBottomMargin(mCurrentColumns) - ScreenTool.getScreenHeight() + layoutMarginBottom +
                DisplayTool.dp2px(70);
    }

    /**
     * 初始化数据，进行绘制
     */
    public void initColumnData(List<CheckPointBean> data) {
        LogUtil.logLimit("[initColumnData]");
        mData = data;
        mTotalColumns = mData.size();
        boolean allFinished = true;
        // Only the first doing item counts. Its index field, not its list position, becomes the
        // threshold, so the checks elsewhere line up when that field equals position + 1.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isDoing()) {
                mDoingColumns = mData.get(i).index;
                mCurrentColumns = mDoingColumns;
                allFinished = false;
                break;
            }
        }
        // With no doing item the threshold is one past the last item, so every column shows the
        // done and pass images. An empty list gives threshold 1, scroll column 0, and no views.
        if (allFinished) {
            mDoingColumns = mTotalColumns + 1;
            mCurrentColumns = mTotalColumns;
        }
        drawLayout();
    }

    public void addColumnsRefreshMore(List<CheckPointBean> data) {
        // The scroll target becomes the first appended item. Items are added in place to the list
        // kept since initColumnData, and the doing threshold is left unchanged.
        mCurrentColumns = mData.size();
        mData.addAll(data);
        mTotalColumns = mData.size();
        drawLayout();
    }

    /**
     * 在之前添加数据进行绘制
     */
    public void addColumnsLoadMore(List<CheckPointBean> data) {
        List<CheckPointBean> allData = new ArrayList<>();
        allData.addAll(data);
        allData.addAll(mData);
        mData.clear();
        mData = allData;
        mTotalColumns = mData.size();
        // The scroll target becomes the count of new items, which is where the earlier first item
        // now sits. The doing threshold is not shifted.
        mCurrentColumns = data.size();
        drawLayout();
    }

    private void addSingleColumn(int index) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_check_point, null);

        TextView tvCheckPointNum = view.findViewById(R.id.tv_check_point_num);
        ImageView ivTestState = view.findViewById(R.id.iv_test_state);
        ImageView ivTestColumn = view.findViewById(R.id.iv_test_column);
        tvCheckPointNum.setText(getPointNUM(index));
        ivTestState.setImageResource(getLockImageResourceId(index));
        ivTestColumn.setImageResource(getImageResourceId(index));

        // Only the state icon takes clicks, and the captured index decides whether it shows the
        // toast or reports the 0-based index.
        ivTestState.setOnClickListener(view1 -> {
            if (index + 1 > mDoingColumns) {
                UIBindToast.instance(getContext()).showToast("还未解锁关卡，请继续努力");
                return;
            }
            if (mOnPointCheckListener != null) {
                mOnPointCheckListener.onPointCheck(index);
            }
        });
        FrameLayout.LayoutParams layoutParams = new LayoutParams(mColumnWidth, mColumnHeight);
        layoutParams.leftMargin = getLeftMargin(index);
        layoutParams.bottomMargin = getBottomMargin(index);
        layoutParams.gravity = Gravity.BOTTOM;
        view.setLayoutParams(layoutParams);
        addView(view);
    }

    private int getBottomMargin(int index) {
        // Columns are 213dp tall but step up only 72dp, so neighbours overlap vertically. Index 2
        // sits at 57 + 144 = 201dp.
        return layoutMarginBottom + DisplayTool.dp2px(72) * index;
    }

    private int getLeftMargin(int index) {
        int leftMargin;
        // Slots repeat every four items: 0 left, 1 middle, 2 right, 3 middle, 4 left. With the
        // sizes above, left is 135 px, middle 450 px and right 765 px.
        if (index % 2 == 1) {
            leftMargin = 2 * mColumnWidthMargin + mColumnWidth;
        } else if (index % 4 == 0) {
            leftMargin = mColumnWidthMargin;
        } else {
            leftMargin = 3 * mColumnWidthMargin + 2 * mColumnWidth;
        }
        return leftMargin;
    }

    private int getImageResourceId(int index) {
        int imageResource;
        if (index + 1 > mDoingColumns) {
            imageResource = R.drawable.ic_point_todo;//待办图标
        } else if (index + 1 == mDoingColumns) {
            imageResource = R.drawable.ic_point_doing;//当前所处关卡图标
        } else {
            imageResource = R.drawable.ic_point_done;//已做关卡图标
        }
        return imageResource;
    }

    private int getLockImageResourceId(int index) {
        int imageResource;
        // Same threshold as the column image, so the doing column already shows the pass icon.
        if (index + 1 > mDoingColumns) {
            imageResource = R.drawable.ic_point_lock;
        } else {
            imageResource = R.drawable.ic_point_pass;
        }
        return imageResource;
    }

    /**
     * 根据数组下标获取当前关卡数 index从0开始
     *
     * @param index 数组坐标
     * @return 关卡序号
     */
    private String getPointNUM(int index) {
        // Locked columns get an empty label. Others show the bean's own index field, not position
        // + 1.
        if (index + 1 > mDoingColumns) {
            return "";
        } else {
            return String.format(Locale.getDefault(), "第%d关", mData.get(index).index);
        }
    }

    /**
     * 获取数据
     *
     * @param position 下标
     * @return 返回单个数据实体类
     */
    public CheckPointBean getItem(int position) {
        return mData.get(position);
    }

    public void setOnPointCheckListener(onPointCheckListener onPointCheckListener) {
        mOnPointCheckListener = onPointCheckListener;
    }

    public interface onPointCheckListener {
        void onPointCheck(int index);
    }
}
