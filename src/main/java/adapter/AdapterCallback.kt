/*
 * Routes two kinds of callback through one object, and what it does depends on which constructor
 * built it. The search screen's tab mediator calls onConfigureTab, and a category list calls
 * invoke with the tapped item. The private constructor keeps the activity and one captured value.
 * For tabs that value is the search binding; for category taps it is an optional wallpaper type.
 */
package adapter

import android.app.Activity
import android.content.Intent
import com.dalriria.wallpaper.repository.bean.WallpaperHorizonTagBean
import com.dalriria.wallpaper.repository.bean.WallpaperTagBean
import com.dalriria.wallpaper.ui.wallpaper.preview.ImgPvHorizonActivity
import com.dalriria.wallpaper.ui.wallpaper.preview.PreviewActivity
import com.dalriria.wallpaper.ui.wallpaper.search.SearchActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ActivitySearchBinding
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

/**
 * A group of the app's callbacks, picked by index: 18 names the search result tabs;
 * 1 opens the wallpapers of a tapped category, of the wallpaper type it was given.
 */
class AdapterCallback private constructor(private val index: Int, private val activity: Activity, private val captured: Any?) :
    TabLayoutMediator.TabConfigurationStrategy, (Any?) -> Unit {

    /**
     * The binding is stored as the captured value, but onConfigureTab does not read it.
     */
    constructor(activity: SearchActivity, index: Int, binding: ActivitySearchBinding) : this(index, activity, binding)

    constructor(captured: Any?, index: Int, activity: Activity) : this(index, activity, captured)

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Casts the activity to SearchActivity, so only the search constructor may be used with a
        // TabLayoutMediator; position indexes the pager adapter's titles, so tab 0 gets titles[0].
        tab.text = (activity as SearchActivity).searchPagerAdapter.titles[position]
    }

    override fun invoke(category: Any?) {
        // A captured value that is not a WallpaperType, such as null, falls back to IMG.
        val type = captured as? WallpaperType ?: WallpaperType.IMG
        // Anything other than the two tag beans, null included, fails this cast and throws.
        val name = if (category is WallpaperHorizonTagBean) category.category else (category as WallpaperTagBean).category
        // Only IMG_HORIZON opens the landscape preview; every other type opens PreviewActivity.
        val screen = if (type == WallpaperType.IMG_HORIZON) ImgPvHorizonActivity::class.java else PreviewActivity::class.java
        // The extras ask the preview to start at position 0 of the category's main list.
        activity.startActivity(Intent(activity, screen).putExtra("paper_type", type)
            .putExtra("paper_category_type", WallpaperCategoryType.ONLY_MAIN).putExtra("category", name).putExtra("pos", 0))
    }
}
