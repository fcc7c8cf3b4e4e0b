// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project on
// the served refresh-layout-kernel 2.0.5; only the members the app's code calls.
package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout, written for this project: the 1.x name
 * that the listeners hand back, carried by the served 2.x kernel's RefreshLayout.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
