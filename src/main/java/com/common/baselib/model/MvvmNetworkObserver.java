package com.common.baselib.model;

/** Told of a server call's parsed answer, or of its failure. */
public abstract class MvvmNetworkObserver<T> {
    public abstract void onSuccess(T data, boolean isFromCache);

    public abstract void onFailure(Throwable e);
}
