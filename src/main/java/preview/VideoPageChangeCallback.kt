package preview

import androidx.viewpager2.widget.ViewPager2
import com.dalriria.wallpaper.ui.wallpaper.preview.PreviewActivity

/** Plays the video of the page shown, and keeps the page for when the preview is made anew. */
class VideoPageChangeCallback(private val activity: PreviewActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.adapter.peek(position)?.let { activity.viewModel.currentBean = it }
        activity.viewModel.playStateLazy.value.value = position
    }
}
