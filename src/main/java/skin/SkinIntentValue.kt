package skin

import android.app.Activity

/** The skin settings' extras by index: 1 the duration (a Long), 2 the name, 4 the url, 6 the type ("1" video, "2" image); no other index is read. */
class SkinIntentValue(private val activity: Activity, private val index: Int) : () -> Any? {
    override fun invoke(): Any? = activity.intent.run {
        when (index) {
            1 -> if (hasExtra(DURATION)) getLongExtra(DURATION, 0) else null
            2 -> getStringExtra(NAME)
            4 -> getStringExtra(URL)
            6 -> getStringExtra(TYPE)
            else -> null
        }
    }

    companion object {
        const val DURATION = "duration"
        const val NAME = "name"
        const val URL = "url"
        const val TYPE = "type"
    }
}
