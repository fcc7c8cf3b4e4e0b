package com.selnevia.frame.widget.state;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selnevia.frame.R;
import com.selnevia.frame.widget.state.exception.EmptyException;
import com.selnevia.frame.widget.state.listener.OnRetryListener;

import java.io.IOException;

/**
 * 状态布局：XML 中的子控件是数据布局，加载中、空数据和错误布局由本控件按需添加在其上方。
 * <p>
 * The state views are added after the XML children, so they draw over the data and take its
 * touches. The data children keep whatever visibility the page gives them; showDataLayout only
 * hides the state views again.
 */
public class StateLayout extends FrameLayout {

    /**
     * Message of the exception that pages pass for a missing network.
     */
    private static final String NET_ERROR = "net_error";

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private TextView mTvEmpty;
    private TextView mTvError;
    private View mBtnRetry;

    /**
     * With a transparent loading view the data stays visible under it.
     */
    private boolean isTransparentLoading;

    private OnRetryListener mRetryListener;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载布局是否透明（透明时数据布局在其下方仍可见），默认不透明
     */
    public void enableTransparentLoadingView(boolean enable) {
        isTransparentLoading = enable;
    }

    /**
     * 错误布局的重试监听；未设置时错误布局不显示重试按钮
     */
    public void setRetryListener(OnRetryListener retryListener) {
        mRetryListener = retryListener;
    }

    /**
     * 显示加载布局
     */
    public void showLoadingLayout() {
        if (mLoadingView == null) {
            mLoadingView = addStateView(R.layout.view_state_loading);
        }
        mLoadingView.setBackgroundColor(isTransparentLoading ? Color.TRANSPARENT
                : ContextCompat.getColor(getContext(), R.color.state_bg));
        showStateView(mLoadingView);
    }

    /**
     * 显示数据布局
     */
    public void showDataLayout() {
        showStateView(null);
    }

    /**
     * 根据异常显示布局：EmptyException 显示空布局及其文字；其它异常显示错误布局，
     * "net_error" 或 IOException 提示网络异常。
     */
    public void showLayoutByException(Throwable throwable) {
        if (throwable instanceof EmptyException) {
            if (mEmptyView == null) {
                mEmptyView = addStateView(R.layout.view_state_empty);
                mTvEmpty = mEmptyView.findViewById(R.id.tv_state_empty);
            }
            mTvEmpty.setText(throwable.getMessage());
            showStateView(mEmptyView);
            return;
        }

        if (mErrorView == null) {
            mErrorView = addStateView(R.layout.view_state_error);
            mTvError = mErrorView.findViewById(R.id.tv_state_error);
            mBtnRetry = mErrorView.findViewById(R.id.btn_state_retry);
            mBtnRetry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingLayout();
                    mRetryListener.retry();
                }
            });
        }
        boolean isNetError = NET_ERROR.equals(throwable.getMessage()) || throwable instanceof IOException;
        mTvError.setText(isNetError ? R.string.state_net_error : R.string.state_error);
        mBtnRetry.setVisibility(mRetryListener != null ? VISIBLE : GONE);
        showStateView(mErrorView);
    }

    /**
     * Inflates a state view and adds it on top of the data children, hidden.
     */
    private View addStateView(@LayoutRes int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    /**
     * Shows the given state view and hides the others; null shows only the data.
     */
    private void showStateView(@Nullable View shown) {
        View[] stateViews = {mLoadingView, mEmptyView, mErrorView};
        for (View view : stateViews) {
            if (view != null) {
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
    }
}
