/*
 * Network check that toasts when offline and returns true in that case, the same failure
 * convention as the input filters.
 */
package com.selnevia.frame.filter.filter;

import com.selnevia.frame.tool.NetworkTool;
import com.selnevia.frame.widget.toast.UIBindToast;

/**
 * 网络筛选器
 *
 */

public class NetFilter extends Filter {
    @Override
    public boolean filter() {
        boolean networkAvaliable = NetworkTool.isNetworkAvaliable();
        if (!networkAvaliable) {
            UIBindToast.instance().showToast("网络异常，请检查网络");
        }
        return !networkAvaliable;
    }
}
