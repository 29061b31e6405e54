package com.common.baselib.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.baselib.model.MvvmBaseModel

/** A view model over a model: its results arrive in result. */
open class MvvmBaseViewModel<M : Any> : ViewModel() {

    lateinit var model: M

    val result = MutableLiveData<Any?>()

    fun onModelResult(data: Any?) {
        result.value = data
    }

    fun tryToRefresh() {
        (model as MvvmBaseModel<*>).load()
    }
}
