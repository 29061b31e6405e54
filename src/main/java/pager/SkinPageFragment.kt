/*
 * Shows one kind of skin in the search-result grid: each page asks the server for wallpapers of
 * this fragment's type, in the main category only and with an empty category string. A tap sends
 * the item's URL and title to SkinSetActivity, and marks the type as "1" for video or "2" for
 * anything else. newInstance puts the type in the arguments under "paper_type".
 */
package pager

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean
import com.dalriria.wallpaper.repository.bean.VideoWallpaperBean
import com.dalriria.wallpaper.ui.skin.SkinSetActivity
import searchpage.SearchResultFragment
import skin.SkinIntentValue
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

/** A skin tab: the search results' grid of the server's wallpapers of one kind, all of them; a tap opens the skin's settings. */
class SkinPageFragment : SearchResultFragment() {

    override suspend fun fetch(page: Int) = PaperHttpManager.wallpapers(type, WallpaperCategoryType.ONLY_MAIN, "", page, PAGE_SIZE)

    override fun onItemClick(view: View, position: Int) {
        // An item that is neither a video nor an image bean is ignored.
        val (url, name) = when (val bean = adapter.getItem(position)) {
            is VideoWallpaperBean -> bean.url to bean.title
            is ImgWallpaperBean -> bean.url to bean.title
            else -> return
        }
        startActivity(Intent(context, SkinSetActivity::class.java).putExtra(SkinIntentValue.URL, url).putExtra(SkinIntentValue.NAME, name)
            .putExtra(SkinIntentValue.TYPE, if (type == WallpaperType.VIDEO) "1" else "2"))
    }

    companion object {
        fun newInstance(type: WallpaperType) = SkinPageFragment().apply { arguments = Bundle().apply { putSerializable("paper_type", type) } }
    }
}
