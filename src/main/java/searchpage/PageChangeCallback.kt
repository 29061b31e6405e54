/*
 * Hides the soft keyboard whenever the search screen's result pager selects a page.
 */
package searchpage

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.viewpager2.widget.ViewPager2
import com.dalriria.wallpaper.ui.wallpaper.search.SearchActivity
import databinding.ActivitySearchBinding

/** Turning to another result page puts the keyboard away. */
class PageChangeCallback(private val activity: SearchActivity) : ViewPager2.OnPageChangeCallback() {
    /**
     * The position is not read: every page change hides the keyboard, even when it is already
     * hidden.
     */
    override fun onPageSelected(position: Int) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow((activity.binding as ActivitySearchBinding).etSearch.windowToken, 0)
    }
}
