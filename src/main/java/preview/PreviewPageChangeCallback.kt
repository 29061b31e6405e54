package preview

import androidx.viewpager2.widget.ViewPager2
import com.dalriria.wallpaper.ui.wallpaper.preview.PreviewActivity

/** Keeps the page shown, so that the preview opens there again when it is made anew. */
class PreviewPageChangeCallback(private val activity: PreviewActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.adapter.peek(position)?.let { activity.viewModel.currentBean = it }
    }
}
