/*
 * Supplies the ReactNativeActivity base with a layout id of 0 and the main component name
 * "WxSkinView". This class adds no other behaviour.
 */
package com.dalriria.wallpaper.activity.rn

import androidx.databinding.ViewDataBinding

import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmBaseModel
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.reactnative.ReactNativeActivity

class WxQqSkinActivity : ReactNativeActivity<ViewDataBinding, MvvmBaseViewModel<MvvmBaseModel<BaseModelBean>>>()  {
    override fun getLayoutId(): Int {
        return 0;
    }

    override fun getMainComponentName(): String? {
        return "WxSkinView"
    }

}
