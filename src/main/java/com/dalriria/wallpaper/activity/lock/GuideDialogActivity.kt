/*
 * A full-screen activity that shows activity_guide_dialog and closes on a tap on its guideRoot
 * view. The static startActivity opens it from the application context.
 */
package com.dalriria.wallpaper.activity.lock

import android.content.Intent
import android.view.View
import androidx.databinding.ViewDataBinding
import base.BaseApplication
import com.common.baselib.activity.MvvmActivity
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.R

/** A see-through hint over the system's settings page: which switch to turn on. A tap closes it. */
class GuideDialogActivity : MvvmActivity<ViewDataBinding, MvvmBaseViewModel<*>>() {

    override fun getLayoutId() = R.layout.activity_guide_dialog

    override fun isFullScreen() = true

    override fun initPages() {
        findViewById<View>(R.id.guideRoot).setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun startActivity() {
            val context = BaseApplication.getAppContext()
            // The application context is not an activity, so Android needs FLAG_ACTIVITY_NEW_TASK
            // to start an activity from it.
            context.startActivity(Intent(context, GuideDialogActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
