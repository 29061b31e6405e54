/*
 * Model for SetViewModel. load, onFailure and logout have empty bodies, so its only effect is
 * logging each successful result under the "SetModel" tag.
 */
package com.dalriria.wallpaper.activity.setting

import android.util.Log

import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmBaseModel

class SetModel : MvvmBaseModel<BaseModelBean>() {
    private val TAG = "SetModel"

    override fun load() {
    }

    override fun onSuccess(data: BaseModelBean, isFromCache: Boolean) {
        Log.i(TAG,"onSuccess data ${data}")
    }

    override fun onFailure(e: Throwable?) {
    }

    fun logout(cancelUser: Boolean = false) {

    }
}
