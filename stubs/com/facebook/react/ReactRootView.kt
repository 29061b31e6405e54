// Stand-in for React Native's runtime, which cannot run here, and the app's JS bundle, which is not
// in the project: a root view that shows which component it was asked to start, in place of it.
package com.facebook.react

import android.app.Application
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class ReactInstanceManager private constructor() {
    class Builder {
        fun setApplication(application: Application) = this
        fun setJSMainModulePath(path: String) = this
        fun build() = ReactInstanceManager()
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class ReactRootView(context: Context) : FrameLayout(context) {

    /** The component that was asked for, while one is mounted. */
    var moduleName: String? = null
        private set

    fun startReactApplication(manager: ReactInstanceManager, moduleName: String, initialProperties: android.os.Bundle?) {
        this.moduleName = moduleName
        addView(TextView(context).apply {
            text = "React Native: $moduleName"
            gravity = Gravity.CENTER
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun unmountReactApplication() {
        moduleName = null
        removeAllViews()
    }
}
