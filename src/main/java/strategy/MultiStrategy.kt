package strategy

import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ActivityEditWidgetBinding

/** Names the editor's preview tabs after their sizes. The Int is not read. */
class MultiStrategy(private val activity: EditWidgetActivity, index: Int, binding: ActivityEditWidgetBinding) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = activity.pagerAdapter.tabTitles[position]
    }
}
