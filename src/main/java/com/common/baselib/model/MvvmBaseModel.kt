package com.common.baselib.model

import com.common.baselib.viewmodel.MvvmBaseViewModel

/** A model that loads from the server and hands its results to the view model registered with it. */
abstract class MvvmBaseModel<T> : MvvmNetworkObserver<T>() {

    private var listener: MvvmBaseViewModel<*>? = null

    abstract fun load()

    fun register(listener: MvvmBaseViewModel<*>) {
        this.listener = listener
    }

    fun notifyResultToListener(data: Any?) {
        listener?.onModelResult(data)
    }
}
