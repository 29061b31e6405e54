package com.common.network.observer;

import com.common.baselib.model.MvvmNetworkObserver;

/** Hands a server call's answer on to the observer; the first argument is the model it serves, if any. */
public class BaseObserver<T> extends MvvmNetworkObserver<T> {
    private final MvvmNetworkObserver<T> observer;

    public BaseObserver(Object model, MvvmNetworkObserver<T> observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess(T data, boolean isFromCache) {
        observer.onSuccess(data, isFromCache);
    }

    @Override
    public void onFailure(Throwable e) {
        observer.onFailure(e);
    }
}
