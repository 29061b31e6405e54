package com.dalriria.wallpaper.activity.search

import androidx.databinding.ViewDataBinding

import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmBaseModel
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.reactnative.ReactNativeActivity

class SearchActivity : ReactNativeActivity<ViewDataBinding, MvvmBaseViewModel<MvvmBaseModel<BaseModelBean>>>() {
    override fun getLayoutId(): Int {
        return 0;
    }

    override fun getMainComponentName(): String? {
        return "SearchView";
    }
}
