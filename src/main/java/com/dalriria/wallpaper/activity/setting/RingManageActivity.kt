/*
 * Shows one switch for the "RING_OPEN" preference, which defaults to on. Each toggle saves the new
 * state to SpUtil and sends it to the React Native side as the "OPEN_VIDEO_RING" event. Only a
 * switch to on is tracked for statistics.
 */
package com.dalriria.wallpaper.activity.setting

import androidx.appcompat.widget.SwitchCompat

import com.common.baselib.activity.MvvmActivity
import com.common.baselib.model.MvvmBaseModel
import com.common.baselib.util.SpUtil
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.R
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.databinding.AboutUsBinding
import com.dalriria.wallpaper.statistics.SAStatistics

class RingManageActivity : MvvmActivity<AboutUsBinding, MvvmBaseViewModel<MvvmBaseModel<Any>>>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_ring_manage
    }

    override fun initPages() {
        val ringOpen = SpUtil.getInstace().getBoolean("RING_OPEN", true)
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not save, track or send anything.
        findViewById<SwitchCompat>(R.id.item_switch).isChecked = ringOpen
        findViewById<SwitchCompat>(R.id.item_switch).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    SAStatistics.track("me", "video_Admini")
                }
                // The preference is saved before the event is sent. If rnCallNativeUtil is null,
                // the event is skipped but the new value is still saved.
                SpUtil.getInstace().save("RING_OPEN", isChecked)
                val application = application as MainApplication
                application.rnCallNativeUtil?.sendEventToRn("OPEN_VIDEO_RING",isChecked)

        }
    }
}
