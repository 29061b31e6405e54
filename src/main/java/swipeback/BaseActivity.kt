package swipeback

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalriria.wallpaper.widget.swipe.SwipeBackLayout

/** A screen that a swipe closes: its content sits in a SwipeBackLayout, which getSwipeBackLayout returns. */
abstract class BaseActivity : AppCompatActivity() {

    private var swipeBackLayout: SwipeBackLayout? = null

    override fun setContentView(view: View) {
        val layout = SwipeBackLayout(this)
        layout.addView(view)
        swipeBackLayout = layout
        super.setContentView(layout)
    }

    fun getSwipeBackLayout() = swipeBackLayout
}
