/*
 * Hosts component "PushView" through the React Native base activity with layout id 0, leaving
 * status bar and full-screen behaviour to the base class.
 */
package com.dalriria.wallpaper.activity.push

import androidx.databinding.ViewDataBinding

import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmBaseModel
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.reactnative.ReactNativeActivity

class PushActivity : ReactNativeActivity<ViewDataBinding, MvvmBaseViewModel<MvvmBaseModel<BaseModelBean>>>() {

    override fun getLayoutId(): Int = 0

    override fun getMainComponentName() = "PushView"

}
