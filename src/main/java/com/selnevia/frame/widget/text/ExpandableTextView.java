/*
 * Folds the text of the layout's expandable_text child to five lines with an end ellipsis and adds
 * a toggle TextView beneath it that switches between folded and full text. onFinishInflate must
 * run before setText, because it finds the content view and creates the toggle that setText and
 * setExpanded use. setText first shows the text in full. After the content view's next layout, it
 * folds the text and reveals the toggle when the text runs past five lines. isExpanded is assigned
 * only in setExpanded and drives both the line limit and the toggle's label. A toggle click flips
 * it and reports the new state to the listener.
 */
package com.selnevia.frame.widget.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selnevia.frame.R;
import com.selnevia.frame.tool.DisplayTool;

/**
 * 可展开收起的文本：布局中需包含 id 为 expandable_text 的 TextView 子控件，
 * 超过 5 行时折叠，并在下方添加“展开/收起”按钮。
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 5;

    private TextView mTvContent;
    private TextView mTvToggle;
    private boolean isExpanded;

    private OnExpandStateChangeListener mOnExpandStateChangeListener;

    public ExpandableTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content view is found among the inflated children. The toggle is added after it, so
        // it sits below the text in the vertical layout.
        mTvContent = findViewById(R.id.expandable_text);

        mTvToggle = new TextView(getContext());
        mTvToggle.setGravity(Gravity.END);
        mTvToggle.setPadding(0, DisplayTool.dp2px(4), 0, DisplayTool.dp2px(4));
        mTvToggle.setTextColor(ContextCompat.getColor(getContext(), R.color.expandable_toggle));
        // Stays hidden until setText finds more than five lines.
        mTvToggle.setVisibility(GONE);
        mTvToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called after the flip, so it receives the new state: true once
                // the text has been opened.
                setExpanded(!isExpanded);
                if (mOnExpandStateChangeListener != null) {
                    mOnExpandStateChangeListener.onExpandStateChanged(mTvContent, isExpanded);
                }
            }
        });
        addView(mTvToggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置文字，默认折叠
     */
    public void setText(CharSequence text) {
        mTvToggle.setVisibility(GONE);
        // Expanding before the new text is set removes any earlier five-line limit, so the line
        // count read in the posted runnable covers every line.
        setExpanded(true);
        mTvContent.setText(text);
        // The full line count is known only after layout; longer text then collapses.
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                // Seven lines show the toggle and fold the text to five. Exactly five lines stay
                // expanded with no toggle.
                if (mTvContent.getLineCount() > COLLAPSED_LINES) {
                    mTvToggle.setVisibility(VISIBLE);
                    setExpanded(false);
                }
            }
        });
    }

    private void setExpanded(boolean expanded) {
        isExpanded = expanded;
        if (expanded) {
            // Integer.MAX_VALUE lifts the line limit, and a null ellipsize drops the trailing
            // ellipsis left from the folded state.
            mTvContent.setMaxLines(Integer.MAX_VALUE);
            mTvContent.setEllipsize(null);
            mTvToggle.setText(R.string.expandable_close);
        } else {
            mTvContent.setMaxLines(COLLAPSED_LINES);
            mTvContent.setEllipsize(TextUtils.TruncateAt.END);
            mTvToggle.setText(R.string.expandable_open);
        }
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mOnExpandStateChangeListener = listener;
    }

    /**
     * 展开状态变化监听
     */
    public interface OnExpandStateChangeListener {

        /**
         * @param textView   内容 TextView
         * @param isExpanded 是否已展开
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
