package com.selnevia.frame.util.htmltxt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 富文本显示：把 html 文字显示到 TextView，图片由 Glide 加载
 */
public class HtmlUtil {

    /**
     * @param html     html 文字
     * @param context  Glide 加载图片用
     * @param textView 显示的 TextView
     */
    public static void format(String html, Context context, TextView textView) {
        if (TextUtils.isEmpty(html)) {
            textView.setText("");
            return;
        }
        textView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY,
                new GlideImageGetter(context, textView), null));
    }

    /**
     * Hands each &lt;img&gt; an empty drawable at once and fills it when Glide has the bitmap.
     */
    private static class GlideImageGetter implements Html.ImageGetter {

        private Context mContext;
        private TextView mTextView;

        GlideImageGetter(Context context, TextView textView) {
            this.mContext = context;
            this.mTextView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            final UrlDrawable urlDrawable = new UrlDrawable();
            Glide.with(mContext).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // 图片宽度不超过 TextView 的内容宽度
                    int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                    if (maxWidth > 0 && width > maxWidth) {
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }
                    BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), resource);
                    drawable.setBounds(0, 0, width, height);
                    urlDrawable.mDrawable = drawable;
                    urlDrawable.setBounds(0, 0, width, height);
                    // setting the same text again lays the lines out with the new image size
                    mTextView.setText(mTextView.getText());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return urlDrawable;
        }
    }

    /**
     * Drawable placed in the text before the image is loaded; draws the loaded image once set.
     */
    private static class UrlDrawable extends Drawable {

        private Drawable mDrawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
