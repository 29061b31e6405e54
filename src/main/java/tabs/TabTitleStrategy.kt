package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import pager.SkinPagerAdapter

/** Names each skin tab after its page. The Int is not read. */
class TabTitleStrategy(index: Int, private val adapter: SkinPagerAdapter) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = adapter.titles[position]
    }
}
