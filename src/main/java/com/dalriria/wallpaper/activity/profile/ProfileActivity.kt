/*
 * Configures the shared React Native base activity for the profile screen: component name
 * "UserProfile", layout id 0, full-screen on and the white status bar off.
 */
package com.dalriria.wallpaper.activity.profile

import androidx.databinding.ViewDataBinding

import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmBaseModel
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.reactnative.ReactNativeActivity

class ProfileActivity : ReactNativeActivity<ViewDataBinding, MvvmBaseViewModel<MvvmBaseModel<BaseModelBean>>>() {

    override fun getLayoutId(): Int = 0

    override fun getMainComponentName() = "UserProfile"

    override fun isWhiteStatusBar() = false

    override fun isFullScreen() = true

}
