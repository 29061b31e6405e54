package util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import click.ThrottledClickListener
import java.io.File

/** Helpers of views and files: the soft keyboard, a throttled click, a folder's size and its clearing. */
object ViewAndFileHelper {

    /** Hides the soft keyboard that the view has. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The throttled listener's click: the view takes no other click until the interval has passed. */
    @JvmStatic
    fun throttleClick(listener: ThrottledClickListener, view: View?) {
        view ?: return
        view.isClickable = false
        view.postDelayed({ view.isClickable = true }, listener.getClickInterval())
    }

    /** The size of the file, or of all the files in the folder, in bytes. */
    @JvmStatic
    fun sizeOf(file: File?): Long = file?.walkBottomUp()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    /** Deletes all that is in the folder, keeping the folder. */
    @JvmStatic
    fun clearDir(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
