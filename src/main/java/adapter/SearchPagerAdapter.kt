package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The search results, a page per kind of wallpaper, for the current word. */
class SearchPagerAdapter(@JvmField var keyword: String, fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    @JvmField
    val titles = arrayOf("视频壁纸", "静态壁纸")

    override fun getItemCount() = titles.size

    /** The result pages come with the wallpaper browsing issue. */
    override fun createFragment(position: Int) = Fragment()
}
