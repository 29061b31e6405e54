/*
 * Developer page showing an HTTP capture switch, the channel, push IDs and the device ID. The ID
 * rows are selectable so their text can be copied.
 */
package com.dalriria.wallpaper.activity.about

import android.util.Log

import androidx.databinding.ViewDataBinding

import com.common.baselib.activity.MvvmActivity
import com.common.baselib.constant.Constant
import com.common.baselib.util.SpUtil
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.R
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.widget.SetItemLayout
import com.vivo.push.PushClient

class DeveloperOptionsActivity : MvvmActivity<ViewDataBinding, MvvmBaseViewModel<*>>() {

    override fun initPages() {
        // The switch starts from the saved value, default off. Each toggle saves it and rebuilds
        // the HTTP client so the new setting is used.
        val https = SpUtil.getInstace().getBoolean(Constant.KEY_HTTP_CAPTURE, false)
        findViewById<SetItemLayout>(R.id.httpsCapture)
            .showSwitchButton(https) { _, isChecked ->
                SpUtil.getInstace().save(Constant.KEY_HTTP_CAPTURE, isChecked)
                PaperHttpManager.refreshClient()
            }
        val channel = MainApplication.CHANNEL
        // The channel row keeps its layout text when CHANNEL is null.
        channel?.let {
            findViewById<SetItemLayout>(R.id.channel).setSubTitle(channel)
        }

        findViewById<SetItemLayout>(R.id.pushId).setSubTitle(Consts.PUSH_ID)
        findViewById<SetItemLayout>(R.id.pushId).mSubTitle.setTextIsSelectable(true)

        val instance = PushClient.getInstance(MainApplication.mAppContext)
        var id = instance.regId
        // A missing registration ID is shown and logged as the text "null".
        id ?: kotlin.run {
            id = "null"
        }
        Log.i("DeveloperActivity", "getRegistrationID ${Consts.PUSH_ID} $id")

        findViewById<SetItemLayout>(R.id.pushThirdId).setSubTitle(id)

        findViewById<SetItemLayout>(R.id.mid).setSubTitle(Constant.DEVICE_ID)
        findViewById<SetItemLayout>(R.id.mid).mSubTitle.setTextIsSelectable(true)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_developer_options
    }
}
