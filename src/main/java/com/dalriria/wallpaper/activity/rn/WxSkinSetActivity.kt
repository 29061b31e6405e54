/*
 * Hosts the "WxSkinSetView" component and passes lifecycle calls to each WxSkinSetView that is a
 * direct child of the React root view. onResume reaches them through a task posted to the main
 * thread with a delay of 500. onDestroy reaches them at once, before the base teardown. Deeper
 * descendants and other view types are not visited.
 */
package com.dalriria.wallpaper.activity.rn

import androidx.databinding.ViewDataBinding

import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmBaseModel
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.facebook.react.ReactRootView
import com.ludashi.framework.thread.ThreadUtil
import com.dalriria.wallpaper.reactnative.ReactNativeActivity
import com.dalriria.wallpaper.reactnative.WxSkinSetView

class WxSkinSetActivity : ReactNativeActivity<ViewDataBinding, MvvmBaseViewModel<MvvmBaseModel<BaseModelBean>>>() {
    override fun onResume() {
        super.onResume()
        // Forward the resume to the skin views hosted in the RN root after a short delay
        ThreadUtil.runOnMainThread({
            // The root is read when the delayed task runs, not when it is posted. If the root is
            // null at that moment, no child is resumed.
            val reactRootView: ReactRootView? = reactRootView
            if (reactRootView != null) {
                val childCount = reactRootView.childCount
                for (i in 0 until childCount) {
                    val childAt = reactRootView.getChildAt(i)
                    if (childAt is WxSkinSetView) {
                        childAt.onResume()
                    }
                }
            }
        }, 500)
    }

    /**
     * The children are notified first and super.onDestroy runs afterwards, so the views get their
     * callback before the base class's own teardown starts.
     */
    override fun onDestroy() {
        val reactRootView: ReactRootView? = reactRootView
        if (reactRootView != null) {
            val childCount = reactRootView.childCount
            for (i in 0 until childCount) {
                val childAt = reactRootView.getChildAt(i)
                if (childAt is WxSkinSetView) {
                    childAt.onDestroy()
                }
            }
        }
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getMainComponentName(): String {
        return "WxSkinSetView"
    }
}
