// Stand-in for the app's wrapper of an analytics service (Sensors Analytics, by its name) that is not
// part of this build: an event is written to Android's log and goes nowhere else.
package com.dalriria.wallpaper.statistics

import android.util.Log

object SAStatistics {
    @JvmStatic
    fun track(category: String, event: String) {
        Log.d("SAStatistics", "$category/$event")
    }

    /** An event with its properties (a JSON object, if any) and another argument; the stand-in logs the event. */
    @JvmStatic
    fun track(category: String, event: String, properties: Any?, extra: Any?) = track(category, event)
}
