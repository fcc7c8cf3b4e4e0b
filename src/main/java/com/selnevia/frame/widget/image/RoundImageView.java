/*
 * An image view clipped to a rounded rectangle: each constructor applies a 4dp radius, and
 * setRadius replaces it.
 */
package com.selnevia.frame.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.widget.banner.RoundViewOutlineProvider;

/**
 * 圆角图片：按圆角矩形裁剪，默认圆角 4dp。
 */
public class RoundImageView extends AppCompatImageView {

    public RoundImageView(Context context) {
        super(context);
        setRadius(DisplayTool.dp2px(4));
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setRadius(DisplayTool.dp2px(4));
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRadius(DisplayTool.dp2px(4));
    }

    /**
     * 设置圆角半径
     *
     * @param radius 半径（px）
     */
    public void setRadius(int radius) {
        // The provider reads the view's current width and height each time the outline is rebuilt,
        // so the rounding follows size changes; without clipping the outline would only shape
        // shadows.
        setOutlineProvider(new RoundViewOutlineProvider(radius));
        setClipToOutline(true);
    }
}
