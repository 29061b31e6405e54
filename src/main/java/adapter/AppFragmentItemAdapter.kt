package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalriria.wallpaper.fragment.MovieFragment
import com.dalriria.wallpaper.fragment.StaticFragment

/**
 * The home screen's four pages: video wallpapers, static wallpapers, DIY and me.
 * The Int is the Kotlin default-arguments mask of the original call; it carries no meaning.
 */
class AppFragmentItemAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, mask: Int) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = 4

    /** The DIY and me pages come with the rest of the issue that joins the tab pages to the home screen. */
    override fun createFragment(position: Int) = when (position) {
        0 -> MovieFragment()
        1 -> StaticFragment()
        else -> Fragment()
    }
}
