package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.widget.SimpleCornerTextView

/** The views of layout activity_splash that the screens name, as the removed Kotlin Android Extensions gave them. */
val Activity.splashImg: View get() = findViewById(R.id.splashImg)

val Activity.splashIv: ImageView get() = findViewById(R.id.splashIv)

val Activity.middleDivider: View? get() = findViewById(R.id.middleDivider)

val Activity.skip_ad: SimpleCornerTextView get() = findViewById(R.id.skip_ad)
