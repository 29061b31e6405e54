/*
 * After the base activity's onCreate, builds a React instance on the JS module "index" and makes a
 * ReactRootView running the named component the whole content view; onDestroy unmounts it.
 */
package com.dalriria.wallpaper.reactnative

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.common.baselib.activity.MvvmActivity
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView

/** A screen that is one React Native component, by its name. */
abstract class ReactNativeActivity<V : ViewDataBinding, VM : MvvmBaseViewModel<*>> : MvvmActivity<V, VM>() {

    var reactRootView: ReactRootView? = null

    abstract fun getMainComponentName(): String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = ReactInstanceManager.builder().setApplication(application).setJSMainModulePath("index").build()
        reactRootView = ReactRootView(this).also {
            // A null component name is passed on as an empty string.
            it.startReactApplication(manager, getMainComponentName() ?: "", null)
            setContentView(it)
        }
    }

    override fun onDestroy() {
        // Unmounted before the base's onDestroy runs.
        reactRootView?.unmountReactApplication()
        super.onDestroy()
    }
}
