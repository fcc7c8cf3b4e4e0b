// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project on
// the served refresh-layout-kernel 2.0.5; only the members the app's code calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x, written for this project. The served 2.x kernel
 * (com.scwang.smart.refresh.layout) does the pulling, the state and the finish* / autoRefresh /
 * setEnable* calls; this class only keeps the 1.x name for layouts and adapts the 1.x listener
 * interfaces, which hand back this layout. The kernel finishes a refresh or a load-more only when
 * a header and a footer are set (their artifacts are not served), so every layout gets the plain
 * text header and footer below.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout {

    static {
        setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context,
                    @NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                return new TextHeader(context);
            }
        });
        setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context,
                    @NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                return new TextFooter(context);
            }
        });
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls the listener when a refresh starts.
     */
    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    /**
     * Calls the listener when a load-more starts. Like 1.x, setting a listener turns load-more on
     * unless setEnableLoadMore was called before.
     */
    public RefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    /**
     * A 60dp strip with one centred line of text that follows the refresh state.
     */
    private abstract static class TextComponent extends SimpleComponent {
        protected final TextView mText;

        TextComponent(Context context) {
            super(context, null, 0);
            mSpinnerStyle = SpinnerStyle.Translate;
            setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                    context.getResources().getDisplayMetrics()));
            mText = new TextView(context);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mText.setTextColor(Color.parseColor("#666666"));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mText, lp);
        }
    }

    private static class TextHeader extends TextComponent implements RefreshHeader {

        TextHeader(Context context) {
            super(context);
            mText.setText("下拉刷新");
        }

        @Override
        public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout,
                @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            switch (newState) {
                case PullDownToRefresh:
                    mText.setText("下拉刷新");
                    break;
                case ReleaseToRefresh:
                    mText.setText("释放立即刷新");
                    break;
                case RefreshReleased:
                case Refreshing:
                    mText.setText("正在刷新…");
                    break;
                case RefreshFinish:
                    mText.setText("刷新完成");
                    break;
                default:
                    break;
            }
        }
    }

    private static class TextFooter extends TextComponent implements RefreshFooter {
        private boolean mNoMoreData;

        TextFooter(Context context) {
            super(context);
            mText.setText("上拉加载更多");
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            mNoMoreData = noMoreData;
            mText.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            return true;
        }

        @Override
        public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout,
                @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            if (mNoMoreData) {
                return;
            }
            switch (newState) {
                case PullUpToLoad:
                    mText.setText("上拉加载更多");
                    break;
                case ReleaseToLoad:
                    mText.setText("释放立即加载");
                    break;
                case LoadReleased:
                case Loading:
                    mText.setText("正在加载…");
                    break;
                case LoadFinish:
                    mText.setText("加载完成");
                    break;
                default:
                    break;
            }
        }
    }
}
