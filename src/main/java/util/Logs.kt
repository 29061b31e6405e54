/*
 * Writes a message at error level under the given tag.
 */
package util

import android.util.Log

fun loge(tag: String, msg: String) {
    Log.e(tag, msg)
}
