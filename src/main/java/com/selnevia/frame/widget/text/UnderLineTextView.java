/*
 * A text view that paints a filled, rounded bar before its text is drawn, so the glyphs appear on
 * top of a highlight band. The bar spans the full view width, and its bottom edge sits at the
 * font's ascent-to-descent height, measured from the view's top.
 */
package com.selnevia.frame.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

import com.selnevia.frame.tool.DisplayTool;

public class UnderLineTextView extends AppCompatTextView {

    private Paint mLinePaint;
    private int mLineHeight;
    private int mLineRadius;

    public UnderLineTextView(Context context) {
        super(context);
        initView();
    }

    public UnderLineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UnderLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Bar thickness and corner radius are both 4dp, converted to pixels once at construction.
        mLineHeight = DisplayTool.dp2px(4);
        mLineRadius = DisplayTool.dp2px(4);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.parseColor("#9FE6ED"));
        mLinePaint.setStrokeWidth(mLineHeight);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {

        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // This is the height of one text line. For example, ascent -30 and descent 8 give 38px;
        // with a 12px bar, the bar spans y=26 to 38.
        float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;

        // The line sits at the bottom of the first text line's font height
        float top = fontTotalHeight - mLineHeight;
        canvas.drawRoundRect(0, top, getWidth(), fontTotalHeight, mLineRadius,mLineRadius,mLinePaint);

        // The parent draws the text after the bar, so the bar stays underneath it.
        super.onDraw(canvas);
    }
}
