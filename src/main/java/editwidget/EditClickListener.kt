package editwidget

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalriria.wallpaper.repository.bean.ImgBean
import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import kotlinx.coroutines.launch

/** The editor's clicks, by index: 0 closes it; 1 (the frame's photo list) adds a photo from the gallery. */
class EditClickListener(private val activity: EditWidgetActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (index == 0) return activity.finish()
        activity.lifecycleScope.launch {
            val (path, name) = pickPicture(activity) ?: return@launch
            val photo = ImgBean(name, path, path)
            activity.viewModel.photos.add(photo)
            activity.viewModel.currentPhoto.value.value = photo
            activity.pagerAdapter.notifyDataSetChanged()
        }
    }
}
