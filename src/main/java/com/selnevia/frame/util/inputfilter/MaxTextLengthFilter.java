package com.selnevia.frame.util.inputfilter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.selnevia.frame.widget.toast.UIBindToast;

/**
 * 最大字数过滤：超出部分不能输入，并提示
 */
public class MaxTextLengthFilter implements InputFilter {

    private Context mContext;
    private int mMaxLength;
    private String mToast;

    /**
     * @param context   used for the toast
     * @param maxLength 最多字数
     * @param toast     超出时的提示
     */
    public MaxTextLengthFilter(Context context, int maxLength, String toast) {
        this.mContext = context;
        this.mMaxLength = maxLength;
        this.mToast = toast;
    }

    public MaxTextLengthFilter(int maxLength, String toast) {
        this.mMaxLength = maxLength;
        this.mToast = toast;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // room left once the replaced part of dest is taken out
        int room = mMaxLength - (dest.length() - (dend - dstart));
        if (room >= end - start) {
            return null;
        }
        showToast();
        if (room <= 0) {
            return "";
        }
        int keepEnd = start + room;
        // do not cut a surrogate pair in half
        if (Character.isHighSurrogate(source.charAt(keepEnd - 1))) {
            keepEnd--;
        }
        return source.subSequence(start, keepEnd);
    }

    private void showToast() {
        if (mContext != null) {
            UIBindToast.instance(mContext).showToast(mToast);
        } else {
            UIBindToast.instance().showToast(mToast);
        }
    }
}
