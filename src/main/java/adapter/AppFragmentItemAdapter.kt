/*
 * Supplies the home ViewPager2 with a fresh fragment per page, created by position on demand;
 * FragmentStateAdapter saves and restores their state.
 */
package adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.BaseApplication
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.fragment.MovieFragment
import com.dalriria.wallpaper.fragment.StaticFragment
import com.dalriria.wallpaper.fragment.mine.MineFragment
import com.dalriria.wallpaper.webview.DiyWebviewFragment

/**
 * The home screen's four pages: video wallpapers, static wallpapers, DIY and me.
 * The Int is not read.
 */
class AppFragmentItemAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, mask: Int) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Must match the branches in createFragment; any position of 3 or more falls to MineFragment.
     */
    override fun getItemCount() = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> MovieFragment()
        1 -> StaticFragment()
        2 -> DiyWebviewFragment().apply {
            // The DIY page gets its URL through the url_param argument; the app context must
            // already be set, or the !! throws.
            arguments = Bundle().apply { putString("url_param", BaseApplication.mAppContext!!.getString(R.string.diy_url)) }
        }
        else -> MineFragment()
    }
}
