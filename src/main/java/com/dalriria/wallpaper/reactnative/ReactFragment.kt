/*
 * Inflates the subclass's layout. Once the view exists, it builds a React instance on the JS
 * module "index", starts the named component in a new ReactRootView inside the layout's rnRoot,
 * and only then calls initPages. onDestroyView unmounts the component and drops the root view; a
 * new instance is built each time the view is created.
 */
package com.dalriria.wallpaper.reactnative

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.common.baselib.customview.BaseModelBean
import com.dalriria.wallpaper.R
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView

/** A page that hosts a React Native component, by its name, in the layout's rnRoot. */
abstract class ReactFragment<V, VM : ViewModel> : Fragment() {

    var reactRootView: ReactRootView? = null

    abstract fun getBindingVariable(): Int

    abstract fun getLayoutId(): Int

    abstract fun getMainComponentName(): String

    abstract fun onListDataResponse(sender: MutableList<BaseModelBean>?)

    abstract fun noMoreData()

    open fun showEmtpy() {}

    abstract fun showEmptyView(context: Context?, view: View?)

    abstract fun initPages()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val manager = ReactInstanceManager.builder().setApplication(requireActivity().application).setJSMainModulePath("index").build()
        reactRootView = ReactRootView(requireContext()).also {
            it.startReactApplication(manager, getMainComponentName(), null)
            // The layout must hold a FrameLayout with the id rnRoot, or this call fails.
            view.findViewById<FrameLayout>(R.id.rnRoot).addView(it)
        }
        initPages()
    }

    override fun onDestroyView() {
        // Unmounted before the reference is cleared, while the root view is still held.
        reactRootView?.unmountReactApplication()
        reactRootView = null
        super.onDestroyView()
    }
}
