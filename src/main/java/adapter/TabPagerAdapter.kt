/*
 * Gives a two-page ViewPager2 one RankAlbumFragment per page, passing the position, 0 or 1, to
 * choose ranks or albums.
 */
package adapter

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import rank.RankAlbumFragment

/** The ranks page and the albums page. */
class TabPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int) = RankAlbumFragment.newInstance(position)
}
