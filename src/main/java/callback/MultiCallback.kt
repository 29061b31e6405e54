package callback

import adapter.DesktopWidgetPagerAdapter
import android.app.Activity
import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The widget screens' callbacks, by index: 21 names the gallery's tabs after
 * their kinds; 22 shows a frame's interval as "N 秒" or "N 分钟".
 */
class MultiCallback(private val index: Int, private val activity: Activity) : TabLayoutMediator.TabConfigurationStrategy, WheelFormatter {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = DesktopWidgetPagerAdapter.TITLES[position]
    }

    override fun formatItem(item: Any) = EditWidgetActivity.formatDuration(item as Int)
}
