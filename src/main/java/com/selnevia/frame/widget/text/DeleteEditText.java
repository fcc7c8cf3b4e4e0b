/*
 * Shows a clear icon in the right compound-drawable slot only while the field has focus and holds
 * text, and clears the text when a tap is released over that icon. Every constructor runs
 * initView, which sizes the icon and registers a text watcher. The watcher and onFocusChanged both
 * call updateDeleteIcon, so the icon follows each text and focus change. onTouchEvent checks that
 * same right-hand slot to decide whether a tap can hit the icon.
 */
package com.selnevia.frame.widget.text;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.selnevia.frame.R;
import com.selnevia.frame.helper.listener.AbsTextWatcher;

/**
 * 带删除按钮的输入框：获得焦点且有内容时右侧显示删除图标，点击清空内容。
 */
public class DeleteEditText extends AppCompatEditText {

    private Drawable mDeleteDrawable;

    public DeleteEditText(Context context) {
        super(context);
        initView();
    }

    public DeleteEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeleteEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mDeleteDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_edit_delete);
        // The icon is a square as tall as the text in pixels; a 42 px text size gives 42×42
        // bounds. The bounds are set here because setCompoundDrawables draws a drawable at the
        // bounds it already has.
        int size = (int) getTextSize();
        mDeleteDrawable.setBounds(0, 0, size, size);
        // Sets the starting state before any watcher exists, so a new, empty field shows no icon.
        updateDeleteIcon();
        addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteIcon();
            }
        });
    }

    /**
     * 限制可输入的字符和最大长度
     *
     * @param digits 允许输入的字符
     * @param maxLen 最大长度
     */
    public void setInputNumberAndChar(String digits, int maxLen) {
        // The digits filter drops other characters without changing the keyboard's input type.
        setFilters(new InputFilter[]{DigitsKeyListener.getInstance(digits), new InputFilter.LengthFilter(maxLen)});
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that ends on the delete icon clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mDeleteDrawable.getBounds().width()) {
            // The hit area is measured in from the right padding: with width 600, right padding 20
            // and a 42 px icon, x ≥ 538 counts. Clearing fires the watcher, which hides the icon
            // again, and returning true keeps the release from the superclass.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateDeleteIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back as they were, so only the right slot
        // changes.
        boolean show = hasFocus() && !TextUtils.isEmpty(getText());
        setCompoundDrawables(drawables[0], drawables[1], show ? mDeleteDrawable : null, drawables[3]);
    }
}
