/*
 * Base for models: it stores the presenter that created it and offers a destroy hook.
 */
package com.selnevia.frame.mvp.model;

import com.selnevia.frame.mvp.presenter.IPresenter;

public abstract class BaseModel {

    protected IPresenter mPresenter;

    public void bindPresenter(IPresenter presenter) {

        mPresenter = presenter;
    }

    public void destroy() {

    }
}
