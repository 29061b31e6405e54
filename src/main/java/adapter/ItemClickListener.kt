package adapter

import android.view.View
import com.dalriria.wallpaper.repository.bean.WallpaperBean

/** A wallpaper grid's taps: the cell opens the wallpaper, its favourite button toggles the favourite. */
interface ItemClickListener {
    fun onItemClick(view: View, position: Int)
    fun onPreviewClick(position: Int, bean: WallpaperBean)
}
