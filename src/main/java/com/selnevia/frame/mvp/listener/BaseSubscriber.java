package com.selnevia.frame.mvp.listener;

import com.selnevia.frame.util.LogUtil;

import rx.Subscriber;

/**
 * Base subscriber for the models' network calls. Subclasses override onNext for the reply and
 * usually onError to pass the failure on to their presenter (after calling super.onError). The
 * base class only logs a failure, so a subclass that does not override onError drops it.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.logLimit("BaseSubscriber", "onError: " + e);
    }

    @Override
    public void onNext(T t) {

    }
}
