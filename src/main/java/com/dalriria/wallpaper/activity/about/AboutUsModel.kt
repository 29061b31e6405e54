/*
 * Fetches the newest app info for the current channel through PaperHttpManager, parsed as
 * UpdateAppBean. Results, including cached ones, are passed to registered listeners, while
 * onFailure does nothing.
 */
package com.dalriria.wallpaper.activity.about

import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmBaseModel
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.repository.bean.UpdateAppBean
import com.dalriria.wallpaper.network.PaperHttpManager

class AboutUsModel : MvvmBaseModel<BaseModelBean>() {
    private val TAG = "AboutUsModel"
    override fun onSuccess(data: BaseModelBean?, isFromCache: Boolean) {
        notifyResultToListener(data)
    }

    override fun onFailure(e: Throwable?) {
    }

    override fun load() {
        val observable = PaperHttpManager.service
            .checkNewestAppInfo(MainApplication.CHANNEL)
        PaperHttpManager.subscribe(observable, this, UpdateAppBean::class.java)

    }

}
