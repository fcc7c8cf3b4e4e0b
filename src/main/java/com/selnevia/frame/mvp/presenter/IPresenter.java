/*
 * Callbacks a model uses to hand its result or error to the presenter.
 */
package com.selnevia.frame.mvp.presenter;

public interface IPresenter {

    /**
     * 加载数据
     */
    <T> void loadData(T response);

    /**
     * 加载出错
     */
    void onError(Throwable exception);
}
