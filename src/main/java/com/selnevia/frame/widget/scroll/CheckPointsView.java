/*
 * Custom View whose onDraw copies a fixed 60 x 180dp region from the top-left of a bitmap, decoded
 * once from a drawable, onto the canvas at (0, 0). Decoding happens in initView so that repeated
 * draws reuse the same bitmap. drawImage does the copy without any scaling.
 */
package com.selnevia.frame.widget.scroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selnevia.frame.R;
import com.selnevia.frame.tool.DisplayTool;

public class CheckPointsView extends View {

    private Paint mPaint;
    private Bitmap doneBitmap;
    private Bitmap doingBitmap;
    private Bitmap toDoBitmap;
    private int mTotalColumns;
    private int mDoingColumns;

    public CheckPointsView(Context context) {
        this(context, null);
    }

    public CheckPointsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setWillNotDraw(false);
        mTotalColumns = 6;
        mDoingColumns = 2;
        // Decoded once here because onDraw can run on every frame.
        toDoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_point_todo);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSingleColumn(canvas, toDoBitmap, 0, 0);
    }

    private void drawSingleColumn(Canvas canvas, Bitmap bitmap, int startX, int startY) {
        // The same 60 x 180dp size is used for both the bitmap region and the canvas area.
        drawImage(canvas, mPaint, bitmap, startX, startY, DisplayTool.dp2px(60), DisplayTool.dp2px(180), 0, 0);
    }

    /**
     * Copies a width x height region starting at (bitmapx, bitmapy) onto an equal-sized rectangle
     * at (x, y), so nothing is scaled. For example, x 10, y 20, width 180 and height 540 fill (10,
     * 20)-(190, 560) from the source area (0, 0)-(180, 540).
     */
    public static void drawImage(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int width,
                                 int height, int bitmapx, int bitmapy) {
        Rect src;
        Rect dst;
        src = new Rect();
        dst = new Rect();

        src.left = bitmapx;
        src.top = bitmapy;
        src.right = bitmapx + width;
        src.bottom = bitmapy + height;
        dst.left = x;
        dst.top = y;
        dst.right = x + width;
        dst.bottom = y + height;
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
