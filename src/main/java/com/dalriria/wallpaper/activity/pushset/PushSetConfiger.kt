/*
 * Fetches the server's default push setting, stores it in Consts.PUSH_SET_DEFAULT for
 * PushSetActivity's first-run state, and starts or stops JPush to match. Whether push is stopped
 * is read once before the request, so the callback compares the reply against that earlier
 * reading.
 */
package com.dalriria.wallpaper.activity.pushset

import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmNetworkObserver
import com.common.network.observer.BaseObserver
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.network.PaperHttpManager

object PushSetConfiger {

    fun getPushStatus() {
        val isCurrentPushStop = JPushInterface.isPushStopped(MainApplication.mAppContext)
        val showObserver = BaseObserver(null, object : MvvmNetworkObserver<BaseModelBean>() {
            override fun onSuccess(data: BaseModelBean?, isFromCache: Boolean) {
                Log.i("PushSetActivity", data?.data)
                // Only the exact strings "true" and "false" have an effect; any other reply, a
                // null bean or a network failure leaves the default and JPush unchanged.
                when (data?.data) {
                    "true" -> {
                        Consts.PUSH_SET_DEFAULT = true
                        //从关闭状态改为打开状态要打开推送功能
                        if (isCurrentPushStop) {
                            JPushInterface.resumePush(MainApplication.mAppContext)
                        }
                    }
                    "false" -> {
                        Consts.PUSH_SET_DEFAULT = false
                        //从打开状态改为关闭状态要关闭推送功能
                        if (!isCurrentPushStop) {
                            JPushInterface.stopPush(MainApplication.mAppContext)
                        }
                    }
                }
            }

            override fun onFailure(e: Throwable?) {}
        })
        val observable = PaperHttpManager.service.getPushStatus()
        PaperHttpManager.subscribe(observable, showObserver)
    }
}
