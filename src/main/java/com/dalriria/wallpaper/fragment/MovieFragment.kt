package com.dalriria.wallpaper.fragment

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.gyf.immersionbar.ImmersionBar
import com.common.baselib.customview.BaseModelBean
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.activity.mine.base.GridImageAdapter
import com.dalriria.wallpaper.activity.mine.image.ImageViewModel
import com.dalriria.wallpaper.databinding.HomeBinding
import com.dalriria.wallpaper.reactnative.ReactFragment

class MovieFragment : ReactFragment<HomeBinding, ImageViewModel>() {

    var mGridImageAdapter: GridImageAdapter? = null
    private val TAG = "MovieFragment"
    override fun getBindingVariable(): Int {
        return 0
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_rn_home
    }


    /**
     * Name of the React component this fragment renders. StaticFragment shares the same layout and
     * differs mainly in this name.
     */
    override fun getMainComponentName(): String {
        return "MovieView"
    }

    override fun onListDataResponse(sender: MutableList<BaseModelBean>?) {

    }

    override fun noMoreData() {
    }

    override fun showEmtpy() {
    }

    override fun showEmptyView(context: Context?, view: View?) {
    }

    /**
     * view!! throws if this runs before the view exists or after it is destroyed. The top padding
     * keeps rnRoot content below the status bar.
     */
    override fun initPages() {
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity())
        val layoutRoot = view!!.findViewById<FrameLayout>(R.id.rnRoot)
        layoutRoot?.setPadding(0, statusBarHeight, 0, 0)
    }

}
