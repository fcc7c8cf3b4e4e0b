// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project on
// the served refresh-layout-kernel 2.0.5; only the members the app's code calls.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshListener, written for this project (only the
 * member the code implements). Called when the user pulls down far enough, or on autoRefresh.
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
