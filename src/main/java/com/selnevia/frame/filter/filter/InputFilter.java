/*
 * Chainable input checks that share a sticky failure flag: each emptyFilter or formatFilter call
 * returns this and is skipped once an earlier step failed; otherwise it sets the flag and toasts
 * its message on failure.
 */
package com.selnevia.frame.filter.filter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selnevia.frame.widget.toast.UIBindToast;

/**
 * 输入过滤器
 */

public abstract class InputFilter extends Filter {

    /**
     * True means a check failed; once true, the guarded checks leave it true, so use a fresh
     * instance per validation.
     */
    protected boolean isMatch = false;

    public abstract InputFilter emptyFilter(String strInput);

    public abstract InputFilter formatFilter(String strInput);

    public InputFilter emptyFilter(String strInput, String emptyMsg) {
        if (this.isMatch) {
            return this;
        }

        this.isMatch = TextUtils.isEmpty(strInput);
        if (this.isMatch) {
            UIBindToast.instance().showToast(emptyMsg);
        }

        return this;
    }

    public InputFilter formatFilter(String strInput,@NonNull String failMsg) {
        if (this.isMatch) {
            return this;
        }

        String pattern = "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]{8,50})$";
        this.isMatch = !strInput.matches(pattern);
        if (this.isMatch) {
            UIBindToast.instance().showToast(failMsg);
        }

        return this;
    }

}
