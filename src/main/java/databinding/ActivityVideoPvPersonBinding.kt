package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_video_pv_person: the container of the person's wallpapers. */
class ActivityVideoPvPersonBinding(private val root: View) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityVideoPvPersonBinding(inflater.inflate(R.layout.activity_video_pv_person, null, false))
    }
}
