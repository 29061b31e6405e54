package kotlinx.android.synthetic.main.activity_my_paper_base

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.widget.SimpleToolbar
import com.google.android.material.tabs.TabLayout

/** The views of layout activity_my_paper_base that the screens name, as the removed Kotlin Android Extensions gave them. */
val Activity.rootLayout: View get() = findViewById(R.id.rootLayout)

val Activity.toolbar: SimpleToolbar get() = findViewById(R.id.toolbar)

val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)

val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
