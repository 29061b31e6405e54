// Stand-in for the app's side of the React Native bridge: the React Native runtime and the app's JS
// bundle are not in the project (see stubs/com/facebook/react), so the events that the native
// screens send to the JS side are kept here, in order, in place of being delivered.
package com.dalriria.wallpaper.reactnative

class RnCallNativeUtil {
    val events = mutableListOf<Pair<String, Any?>>()

    fun sendEventToRn(name: String, value: Any?) {
        events.add(name to value)
    }

    /** Tells the JS side that the app's information (its push id among it) changed. */
    fun sendAppInfo() = sendEventToRn("APP_INFO", null)
}
