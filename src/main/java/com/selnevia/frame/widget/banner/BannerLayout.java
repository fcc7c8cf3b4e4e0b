/*
 * Builds an auto-scrolling banner: a ViewPager of rounded images from BannerImagePagerAdapter plus
 * a row of indicator dots. The constructor reads styled attributes with defaults, then inflates
 * the layout and sizes the pager from screen width, side margin and height-to-width ratio, so
 * initData must run before initView. setData or setResIdData hands a list to the adapter, builds
 * one dot per item, wires page changes to the dots, jumps deep into the endless page range and
 * starts playback. Playback is a WeakRunnable that advances one page and reposts itself; touches
 * and window visibility pause and resume it.
 */
package com.selnevia.frame.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.selnevia.frame.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class BannerLayout extends FrameLayout {

    /**
     * 指示器的大小
     */
    private int mIndicatorDiam;

    /**
     * 长宽比
     */
    private float mHByW;

    /**
     * 默认第一张展示的页面，不要设置为0
     */
    private int First_Page_Index;

    /**
     * 延时浏览时间
     */
    private int VIEW_PAGER_DELAY;

    /**
     * 左右间隙
     */
    private int leftRightMargin;

    private ViewPager mViewPager;
    private LinearLayout llIndicators;

    //适配器
    private BannerImagePagerAdapter mImageAdapter;

    //选中使用的drawable
    private int mCheckIndicatorBackgroundResId;

    //没有选中使用的使用的drawable
    private int mUnCheckIndicatorBackgroundResId;

    /**
     * A single runnable instance is reused for every post, so removeCallbacks can cancel the
     * pending one.
     */
    private WeakRunnable mWeakRunnable;

    private int mViewRadius;

    private int mIndicatorMargin;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
        initView();
    }

    private void initData(Context context, AttributeSet attrs) {
        //设置默认值
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BannerLayout);
        mIndicatorDiam = attributes.getDimensionPixelSize(R.styleable.BannerLayout_indicator_diam, dp2px(10));
        mIndicatorMargin = attributes.getDimensionPixelSize(R.styleable.BannerLayout_indicator_margin, dp2px(10));
        mHByW = attributes.getFloat(R.styleable.BannerLayout_HByW, 0.42f);
        // With the default 100 and three images, the start page is 300, which maps to image 0 and
        // leaves 300 pages to swipe back through.
        First_Page_Index = attributes.getInt(R.styleable.BannerLayout_first_page_index, 100);
        VIEW_PAGER_DELAY = attributes.getInt(R.styleable.BannerLayout_page_delay_time, 5000);
        leftRightMargin = attributes.getDimensionPixelSize(R.styleable.BannerLayout_left_right_margin, dp2px(14));
        mCheckIndicatorBackgroundResId = attributes.getResourceId(R.styleable.BannerLayout_indicator_check_res, R.drawable.shape_banner_indicator_checked);
        mUnCheckIndicatorBackgroundResId = attributes.getResourceId(R.styleable.BannerLayout_indicator_uncheck_res, R.drawable.shape_banner_indicator_uncheck);
        mViewRadius = attributes.getDimensionPixelSize(R.styleable.BannerLayout_view_radius, 0);
        int id = attributes.getResourceId(R.styleable.BannerLayout_demo_page_image, R.array.banner_demo_images);
        attributes.recycle();

        String[] demoStrings = context.getResources().getStringArray(id);
        List<String> stringList = Arrays.asList(demoStrings);

        mWeakRunnable = new WeakRunnable(this);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        View bannerLayout = LayoutInflater.from(getContext()).inflate(R.layout.banner_layout, null);
        addView(bannerLayout);
        mViewPager = bannerLayout.findViewById(R.id.view_pager);
        llIndicators = bannerLayout.findViewById(R.id.ll_indicator);
        mImageAdapter = new BannerImagePagerAdapter(getContext());
        mViewPager.setAdapter(mImageAdapter);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        // With a 1080 px screen and 14 dp at density 3 (42 px), the width is 1080 - 84 = 996 px
        // and the height 996 * 0.42 = 418 px after truncation.
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels - leftRightMargin * 2;
        layoutParams.height = (int) (layoutParams.width * mHByW);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bannerLayout.setLayoutParams(layoutParams);
        //设置边角
        setViewRadius();
    }

    /**
     * 设置数据源
     */
    public void setData(List<String> urls) {
        if(urls == null) {
            Log.e("test_banner","urls == null");
        } else {
            // A null or empty list is only logged, leaving the previous data, dots and playback as
            // they were.
            if (urls.isEmpty()) {
                Log.e("test_banner","urls.isEmpty()");
            } else {
                mImageAdapter.setData(urls);
                //设置指示器
                setIndicator(urls.size());
                //联动设置
                linkPagerAndIndicator();
                // Multiplying by the list size keeps the start page a multiple of it, so it maps
                // to the first image; the listener attached just before marks the first dot when
                // this jump selects a new page.
                mViewPager.setCurrentItem(First_Page_Index * urls.size(), false);
                //轮播图开启
                startAutoPlay();
            }
        }
    }

    /**
     * 设置数据源
     */
    public void setResIdData(List<Integer> urls) {
        if(urls == null) {
            Log.e("test_banner","urls == null");
        } else {
            if (urls.isEmpty()) {
                Log.e("test_banner","urls.isEmpty()");
            } else {
                mImageAdapter.setResIdData(urls);
                //设置指示器
                setIndicator(urls.size());
                //联动设置
                linkPagerAndIndicator();
                // Same start rule as setData: First_Page_Index times the list size maps to item 0.
                mViewPager.setCurrentItem(First_Page_Index * urls.size(), false);
                //轮播图开启
                startAutoPlay();
            }
        }
    }

    /**
     * 设置指示器
     */
    private void setIndicator(int size) {
        // Clears old dots first so the child count equals the new list size, which onPageSelected
        // relies on for its modulo.
        llIndicators.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView indicator = getIndicator();
            llIndicators.addView(indicator);
        }

        //设置指示器外间距
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llIndicators.getLayoutParams();
        // mIndicatorMargin serves both as the row's bottom margin and as the gap around each dot.
        layoutParams.bottomMargin = mIndicatorMargin;
        llIndicators.setLayoutParams(layoutParams);
    }

    /**
     * 获取指示器
     */
    private ImageView getIndicator() {
        ImageView imageView = new ImageView(getContext());
        //指示器的布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mIndicatorDiam, mIndicatorDiam);
        params.setMargins(mIndicatorMargin, mIndicatorMargin, mIndicatorMargin, mIndicatorMargin);
        imageView.setLayoutParams(params);
        // The selector is the dot's image; the checked state is shown through the background that
        // notifyIndicatorChecked swaps.
        imageView.setImageResource(R.drawable.selector_banner_indicator);
        return imageView;
    }

    /**
     * viewpager和指示器联动
     */
    private void linkPagerAndIndicator() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Folds the endless position back to a dot, e.g. page 301 with three dots checks
                // dot 1.
                int index = position % llIndicators.getChildCount();
                notifyIndicatorChecked(index);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置选中状态
     */
    private void notifyIndicatorChecked(int index) {
        // Resets every dot each time so exactly one shows the checked background.
        for (int i = 0; i < llIndicators.getChildCount(); i++) {
            if (i == index) {
                llIndicators.getChildAt(i).setBackgroundResource(mCheckIndicatorBackgroundResId);
            } else {
                llIndicators.getChildAt(i).setBackgroundResource(mUnCheckIndicatorBackgroundResId);
            }
        }
    }

    /**
     * 设置图片圆角
     */
    private void setViewRadius() {
        setRoundByViewpager(mViewPager, mViewRadius);
        // The radius goes both to the pager's outline and to each image so the corners match.
        mImageAdapter.setRadius(mViewRadius);
    }

    private void setRoundByViewpager(View view, int radius) {
        ViewStyleSetter setter = new ViewStyleSetter(view);
        // Outline clipping needs API 21, so older devices get square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setter.setRound(radius);
        }
    }

    //dp转px
    private int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px
        // instead of a truncated 27.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pauses on finger down and resumes on release or cancel, so the banner does not advance
        // under a touch; the event still goes to super so the pager scrolls.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Stops posting while the window is hidden and restarts when it shows again.
        if (visibility == VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }


    /**
     * 切换到下一页
     */
    private void switchToNextPage() {
        if (mViewPager != null) {
            // Smooth-scrolls forward one page; the adapter's Integer.MAX_VALUE count leaves
            // practically unlimited pages ahead.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    /**
     * 开始轮播
     */
    public void startAutoPlay() {
        // Cancels any pending post first, so repeated calls from touch and visibility events keep
        // at most one run queued.
        stopAutoPlay();
        postDelayed(mWeakRunnable, VIEW_PAGER_DELAY);
    }

    /**
     * 停止轮播
     */
    public void stopAutoPlay() {
        if (mWeakRunnable != null) {
            removeCallbacks(mWeakRunnable);
        }
    }

    public void setOnBannerClickListener(final OnBannerClickListener onBannerClickListener){

        // A null listener is logged and ignored, so any earlier listener stays attached.
        if(onBannerClickListener == null){
            Log.e("test","onBannerClickListener == null");
        } else if (mImageAdapter != null) {

            mImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The adapter passes the list index, so the banner listener receives a value
                    // from 0 to size - 1.
                    onBannerClickListener.onClick(position);
                }
            });
        }
    }

    /**
     * Reposts itself through startAutoPlay after each step, forming the playback loop; it reaches
     * the layout through a WeakReference and does nothing once that is cleared.
     */
    private class WeakRunnable implements Runnable {

        WeakReference<BannerLayout> weakReference;

        WeakRunnable(BannerLayout bannerLayout) {
            weakReference = new WeakReference<BannerLayout>(bannerLayout);
        }

        @Override
        public void run() {
            BannerLayout bannerLayout = weakReference.get();
            if (bannerLayout != null) {
                bannerLayout.switchToNextPage();
                bannerLayout.startAutoPlay();
            }
        }
    }
}
