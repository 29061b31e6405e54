package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The home screen's four pages: video wallpapers, static wallpapers, DIY and me.
 * The Int is the Kotlin default-arguments mask of the original call; it carries no meaning.
 */
class AppFragmentItemAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, mask: Int) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = 4

    /** The pages themselves come with the issue that joins the tab pages to the home screen. */
    override fun createFragment(position: Int) = Fragment()
}
