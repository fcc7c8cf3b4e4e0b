/*
 * Network check that toasts a warning when offline and then returns true, meaning the action
 * should stop.
 */
package com.selnevia.frame.filter;

import com.selnevia.frame.tool.NetworkTool;
import com.selnevia.frame.widget.toast.UIBindToast;

/**
 * 网络筛选器
 */

public class NetFilter extends Filter {

    @Override
    public boolean filter() {
        boolean isOnline = NetworkTool.isNetworkAvaliable();
        if (!isOnline) {
            UIBindToast.instance().showToast("网络异常，请检查网络");
        }
        // Inverted: true when offline, false when online.
        return !isOnline;
    }


}
