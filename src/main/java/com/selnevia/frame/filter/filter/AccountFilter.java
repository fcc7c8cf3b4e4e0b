/*
 * Account-name filter whose emptiness check, with a fixed prompt toast, sets the sticky failure
 * flag that filter() reports.
 */
package com.selnevia.frame.filter.filter;

import android.text.TextUtils;

import com.selnevia.frame.widget.toast.UIBindToast;

public class AccountFilter extends InputFilter {

    public AccountFilter() {
        this.isMatch = false;
    }

    @Override
    public InputFilter emptyFilter(String emptyMsg) {
        if (this.isMatch) {
            return this;
        }

        // The argument is the account input being tested, not a message.
        this.isMatch = TextUtils.isEmpty(emptyMsg);
        if (this.isMatch) {
            UIBindToast.instance().showToast("请输入用户名");
        }
        return this;
    }

    @Override
    public InputFilter formatFilter(String strInput) {
        return this;
    }

    @Override
    public boolean filter() {
        return this.isMatch;
    }
}
