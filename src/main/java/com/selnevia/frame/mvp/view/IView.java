/*
 * Contract a screen implements for the MVP layer: it supplies its root layout id, binds its
 * presenter, sets up its views, receives loaded results or errors, and exposes its activity and
 * state layout.
 */
package com.selnevia.frame.mvp.view;

import androidx.fragment.app.FragmentActivity;

import com.selnevia.frame.widget.state.StateLayout;

/**
 * View顶层
 */

public interface IView {

    /**
     * 准备布局Id
     * @return
     */
    int getRootViewID();

    /**
     * 绑定MVPPresenter
     */
    void bindPresenter();

    /**
     * 初始化View
     */
    void initView();

    /**
     * 加载数据
     * @param result
     */
    <T> void loadData(T result);


    void onError(Throwable throwable);


    FragmentActivity getAct();

    /**
     * 获取状态布局
     *
     * @return 状态布局
     */
    StateLayout getStateLayout();

}
