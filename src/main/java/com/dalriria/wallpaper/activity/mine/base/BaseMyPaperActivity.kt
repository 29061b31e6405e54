/*
 * Hosts a titled screen with two tabs, dynamic and static wallpapers, each a MyImageFragment built
 * from the subclass's paper type plus a fixed media type. initPages sets the top padding, the
 * title, then viewType, then the pager. Selecting a tab moves the pager and calls
 * changeDeleteTitle. That method swaps the toolbar between the normal title and a selection count
 * with a close action when that fragment's adapter is in delete mode. On restart only the fragment
 * on screen reloads its collect ids.
 */
package com.dalriria.wallpaper.activity.mine.base

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.common.baselib.activity.MvvmActivity
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.google.android.material.tabs.TabLayout
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.activity.main.MainPagerAdapter
import com.dalriria.wallpaper.activity.mine.image.MyImageFragment
import kotlinx.android.synthetic.main.activity_my_paper_base.*

abstract class BaseMyPaperActivity<V : ViewDataBinding, VM : MvvmBaseViewModel<*>>
    : MvvmActivity<V, VM>() {


    // Stays -1 until initPages copies the subclass's initPaperType result into it.
    var viewType: Int = -1
    var videoFragment: MyImageFragment? = null //视频Fragment
    var imageFragment: MyImageFragment? = null //图片Fragment

    // Index 0 holds the video fragment and index 1 the image fragment, matching the tab order and
    // the positions that onRestart checks.
    private val listFragment = ArrayList<Fragment>()

    override fun initPages() {
        rootLayout.setPadding(0, getStatusBarHeight(), 0, 0)
        initTitle()
        // Must run before initViewpager, which passes viewType into both fragment constructors;
        // otherwise they would receive -1.
        viewType = initPaperType()
        initViewpager()
    }

    /**
     * 子类初始化
     */
    abstract fun initPaperType(): Int

    abstract fun getTitleText(): String

    override fun getLayoutId(): Int {
        return R.layout.activity_my_paper_base
    }


    private fun initTitle() {
        var titleText = getTitleText()
        toolbar.setMainTitle(titleText)
        toolbar.setLeftTitleDrawable(R.drawable.icon_back)
        toolbar.setLeftTitleClickListener {
            finish()
        }

    }

    private fun initViewpager() {
        tabLayout.addTab(tabLayout.newTab().setText("动态壁纸"));
        tabLayout.addTab(tabLayout.newTab().setText("静态壁纸"));

        videoFragment = MyImageFragment(viewType, BaseMyPaperActivity.VIDEO)
        imageFragment = MyImageFragment(viewType, BaseMyPaperActivity.IMAGE)

        listFragment.add(videoFragment!!)
        listFragment.add(imageFragment!!)

        var adapter = MainPagerAdapter(supportFragmentManager);
        adapter.setFragments(listFragment);
        viewPager.adapter = adapter
        // With only two pages, a limit of 1 keeps both fragments alive while either is shown.
        viewPager.offscreenPageLimit = 1
        viewPager.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(tabLayout)
        );

        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                //TabSelected
                tab?.let {
                    val position = tab.position
                    viewPager.currentItem = position
                    // Tab positions start at 0 while VIDEO is 1 and IMAGE is 2, so position 0 maps
                    // to VIDEO and position 1 to IMAGE.
                    changeDeleteTitle(position + 1)
                }
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {}

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }
        })


    }


    /**
     * 切换删除状态标题
     */
    fun changeDeleteTitle(paperType: Int) {
        // Any value other than VIDEO or IMAGE gives null, which falls through to the plain title.
        val curFragment = when (paperType) {
            VIDEO -> {
                videoFragment
            }
            IMAGE -> {
                imageFragment
            }
            else -> null
        }
        if (curFragment?.mGridImageAdapter?.deleteMode == true) {
            // A null adapter or selection list counts as 0. With 3 selected items the title reads
            // 已选择3项.
            val selectSize = curFragment.mGridImageAdapter?.selectItems?.size ?: 0
            toolbar.setLeftTitleDrawable(R.drawable.ic_close_x)
            toolbar.setMainTitle("已选择${selectSize}项")
            // The close action leaves delete mode, then restores the normal title and the back
            // arrow that finishes the screen.
            toolbar.setLeftTitleClickListener {
                curFragment.quitDeleteMode()
                initTitle()
            }
        } else {
            initTitle()
        }

    }


    /**
     * 刷新下当前显示的Fragment的收藏选中状态
     */
    override fun onRestart() {
        super.onRestart()
        when (viewPager.currentItem) {
            0 -> {
                videoFragment?.reloadCollectIds()
            }
            1 -> {
                imageFragment?.reloadCollectIds()
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    companion object {
        /**视频壁纸*/
        const val VIDEO = 1

        /**图片壁纸*/
        const val IMAGE = 2
        /**最近使用*/
        const val RECENT = 3
        /**我的 */
        const val MINE = 4

        /**收藏*/
        const val COLLECT = 1

        /**历史*/
        const val HISTORY = 2
    }


}
