package adapter

import com.dalriria.wallpaper.ui.wallpaper.search.SearchActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ActivitySearchBinding

/** Names the search result tabs after their pages. The Int is the shrinker's lambda index. */
class AdapterCallback(private val activity: SearchActivity, index: Int, binding: ActivitySearchBinding) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = activity.searchPagerAdapter.titles[position]
    }
}
