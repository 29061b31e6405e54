package adapter

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import searchpage.SearchResultFragment
import wallpaper.WallpaperType

/** The search results, a page per kind of wallpaper, for the current word; a new word makes new pages. */
class SearchPagerAdapter(@JvmField var keyword: String, fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    @JvmField
    val titles = arrayOf("视频壁纸", "静态壁纸")

    private val types = arrayOf(WallpaperType.VIDEO, WallpaperType.IMG)

    override fun getItemCount() = titles.size

    override fun getItemId(position: Int) = keyword.hashCode().toLong() * titles.size + position

    override fun containsItem(itemId: Long) = (0 until itemCount).any { getItemId(it) == itemId }

    override fun createFragment(position: Int) = SearchResultFragment.newInstance(types[position])
}
