/*
 * Hosts the home screen: a tab bar bound to a ViewPager2 with swiping turned off, so pages change
 * only through tab taps or an Int posted on the "MainTab" event. On create it pushes the toolbar
 * below the status bar, loads user info through the view model and reloads it on each
 * "LoginChange" event. If the launching intent has non-empty "scheme" and "args" extras, args is
 * parsed into ShareArgBean and a known scheme starts toDetail with the first wid. Back presses
 * move the task to the background instead of finishing.
 */
package com.dalriria.wallpaper.ui.main

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.immersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.ShareArgBean
import com.dalriria.wallpaper.ui.wallpaper.search.SearchActivity
import kotlinx.coroutines.launch
import adapter.AppFragmentItemAdapter
import base.BaseActivity
import databinding.ActivityMainBinding
import main.MainVM
import wallpaper.WallpaperType
import util.loge

class MainActivity : BaseActivity<ActivityMainBinding>(4, ActivityMainBinding::inflate) {

    var lastBackPressedTime: Long = 0

    private val viewModel by lazy { ViewModelProvider(this)[MainVM::class.java] }

    /**
     * The mediator below indexes tabTitles and tabIcons by tab position, so both arrays must stay
     * in the same order and have an entry for every page the adapter reports.
     */
    val tabTitles = arrayOf(R.string.video_wallpaper, R.string.static_wallpaper, R.string.tab_diy, R.string.tab_me)

    val tabIcons = arrayOf(
        R.drawable.selector_icon_video,
        R.drawable.selector_icon_img,
        R.drawable.selector_icon_diy,
        R.drawable.selector_icon_me
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Title toolbar margin
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        val extraPadding = 10
        // Status bar height in pixels plus 10: for example, 63 + 10 gives a 73-pixel top margin
        // for the toolbar.
        val totalMargin = statusBarHeight + extraPadding
        binding.tvSearch.setOnClickListener { startActivity(SearchActivity.newIntent(this)) }
        (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams).topMargin = totalMargin

        // BeanAd image
        Glide.with(this).asGif().load(R.drawable.gif_sign_bean).into(binding.ivBeanAd)

        // ViewPager
        val adapter = AppFragmentItemAdapter(supportFragmentManager, lifecycle, 2)
        binding.vpHome.apply {
            setAdapter(adapter)
            getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
            offscreenPageLimit = 1
            // With autoRefresh true, the mediator rebuilds the tabs whenever the adapter's data
            // changes, taking each title and icon by position.
            TabLayoutMediator(binding.tabLayout, binding.vpHome, true) { tab, position ->
                tab.setText(tabTitles[position])
                tab.setIcon(tabIcons[position])
            }.attach()
            // With swiping off, the tab listener below and the MainTab event are the only ways to
            // change the page.
            isUserInputEnabled = false
        }

        // TabSelected logic
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.vpHome.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // TabSelected event observe
        LiveEventBus.get<Int>("MainTab").observe(this) { binding.vpHome.currentItem = it }

        // Back press handling
        onBackPressedDispatcher.addCallback { moveTaskToBack(true) }

        // Runs getUserInfo in a coroutine tied to the activity lifecycle; the LoginChange observer
        // below calls it again on each event.
        lifecycleScope.launch { viewModel.getUserInfo() }

        // Observe if the logged in status has changed.
        LiveEventBus.get<Any>("LoginChange").observe(this) { viewModel.getUserInfo() }
        viewModel.userBeanLD.observe(this) { }

        // Get the passed parameters of the shared deep link.
        intent.extras?.getString("scheme")?.let { scheme ->
            intent.extras?.getString("args")?.let { args ->
                if (args.isNotEmpty() && scheme.isNotEmpty()) {
                    // Escaped and plain double quotes are both stripped before Gson parses, so
                    // args {"wid":["5"]} becomes {wid:[5]}.
                    val bean = json.fromJson(args.replace("\\\"", "").replace("\"", ""), ShareArgBean::class.java)
                    val id = bean?.wid?.get(0)
                    loge("deeplink", "$scheme  $id")
                    // Only these three schemes map to a wallpaper type; any other gives null, and
                    // no detail screen is opened.
                    val type = when (scheme) {
                        "/page/staticList" -> WallpaperType.IMG
                        "/page/movieList" -> WallpaperType.VIDEO
                        "/page/horizontalDetailView" -> WallpaperType.IMG_HORIZON
                        else -> null
                    }
                    type?.let {
                        lifecycleScope.launch { toDetail(this@MainActivity, it, bean?.wid?.get(0)) }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels the view model's job, if one is set, before the activity is torn down.
        viewModel.job?.cancel()
        super.onDestroy()
    }

    override fun initImmersionBar() = immersionBar {
        transparentStatusBar()
        statusBarDarkFont(true)
    }

    /**
     * A property initializer runs when the activity is constructed, so this field is ready before
     * onCreate parses the deep link.
     */
    private val json = Gson()

    companion object {
        const val initialFlag = 0
    }
}
