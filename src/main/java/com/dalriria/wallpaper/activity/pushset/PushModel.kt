/*
 * Model that sends one push channel's on/off choice for this device to the server and passes any
 * successful reply back to its registered view model; load does nothing and failures are ignored.
 */
package com.dalriria.wallpaper.activity.pushset

import com.common.baselib.constant.Constant
import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmBaseModel
import com.dalriria.wallpaper.network.PaperHttpManager

class PushModel : MvvmBaseModel<BaseModelBean>() {

    /**
     * 将结果通知回ViewModel
     */
    override fun onSuccess(data: BaseModelBean?, isFromCache: Boolean) {
        notifyResultToListener(data)
    }

    fun reportPushOpen(type: String, open: Boolean) {
        val param = mutableMapOf<String, String>()
        // Each report carries the global device id as mid.
        param["mid"] = Constant.DEVICE_ID
        param["type"] = type
        param["open"] = if (open) "1" else "0"
        val observable = PaperHttpManager.service.reportPushOpen(param)
        PaperHttpManager.subscribe(observable, this)
    }

    override fun load() {
    }

    override fun onFailure(e: Throwable?) {
        //数据拉取失败
    }
}
