/*
 * A bottom navigation tab that shows an icon, a label and a hidden count badge. It reads its
 * label, starting state, two drawables and two text colours from XML attributes, then applies the
 * checked or normal look. Callers switch that look later through check() and normal(), and this
 * view does not uncheck other tabs. The badge is driven separately by setMessageNumber.
 */
package com.selnevia.frame.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selnevia.frame.R;

/**
 * <pre>
 *      desc   : 底部导航栏Item
 * </pre>
 */


public class BottomTabView extends FrameLayout {

    /**
     * -1 means the attribute was not given; check() and normal() then leave the current icon in
     * place rather than loading a resource.
     */
    private int checkDrawableResId, normalDrawableResId;// 选中和未选中drawable
    /**
     * Colour resource ids, not colour values. They default to colorTheme and colorTxt and are
     * resolved through ContextCompat each time the look changes.
     */
    private int checkColorId, normalColorId;// 选中和未选中颜色
    private ImageView ivTab;
    private TextView tvTab;
    private TextView tvMessageNumber;

    public BottomTabView(@NonNull Context context) {
        this(context, null);
    }

    public BottomTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_bottom_tab, null);
        addView(rootView);

        ivTab = rootView.findViewById(R.id.iv_tab);
        tvTab = rootView.findViewById(R.id.tv_tab);
        tvMessageNumber = rootView.findViewById(R.id.tv_number);
        // The badge starts hidden and appears only after setMessageNumber receives a positive
        // count.
        tvMessageNumber.setVisibility(GONE);

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.BottomTabView);
        String tabText = attrsArray.getString(R.styleable.BottomTabView_tabText);
        boolean check = attrsArray.getBoolean(R.styleable.BottomTabView_check, false);
        checkDrawableResId = attrsArray.getResourceId(R.styleable.BottomTabView_checkDrawable, -1);
        normalDrawableResId = attrsArray.getResourceId(R.styleable.BottomTabView_normalDrawable, -1);
        checkColorId = attrsArray.getResourceId(R.styleable.BottomTabView_checkTxtColor, R.color.colorTheme);
        normalColorId = attrsArray.getResourceId(R.styleable.BottomTabView_normalTxtColor, R.color.colorTxt);

        // Every value has already been copied into fields or locals, so the TypedArray can be
        // released before the look is applied.
        attrsArray.recycle();

        // A missing or empty label falls back to "tab".
        if (TextUtils.isEmpty(tabText)) {
            tabText = "tab";
        }
        tvTab.setText(tabText);

        // The starting state is applied once here, so the constructed view never shows the
        // layout's default colours.
        if (check) {
            check();
        } else {
            normal();
        }
    }

    /**
     * If no checked drawable was set, the icon keeps whatever it showed before, such as the normal
     * drawable; only the text colour changes.
     */
    public void check() {
        // 设置图片
        if (checkDrawableResId != -1) {
            ivTab.setImageResource(checkDrawableResId);
        }
        // 设置字体颜色
        tvTab.setTextColor(ContextCompat.getColor(getContext(), checkColorId));
    }

    public void normal() {
        // 设置图片
        if (normalDrawableResId != -1) {
            ivTab.setImageResource(normalDrawableResId);
        }
        // 设置字体颜色
        tvTab.setTextColor(ContextCompat.getColor(getContext(), normalColorId));
    }


    /**
     * Counts of zero or less hide the badge. From 1 to 99 the digits are shown, so 7 shows "7".
     * Anything above 99 shows "...", so 150 becomes "...".
     */
    public void setMessageNumber(int number) {
        if (number <= 0) {
            tvMessageNumber.setVisibility(GONE);
            return;
        }
        String showNumber = number > 99 ? "..." : number + "";
        tvMessageNumber.setText(showNumber);
        tvMessageNumber.setVisibility(VISIBLE);
    }
}
