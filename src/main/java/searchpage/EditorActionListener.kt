/*
 * Runs a search when the keyboard's search key is pressed, and hides the keyboard first.
 */
package searchpage

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import adapter.SearchPagerListener
import databinding.ActivitySearchBinding

/** The keyboard's search action searches the typed word. */
class EditorActionListener(private val binding: ActivitySearchBinding, private val listener: SearchPagerListener) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Other editor actions return false, so the framework handles them as usual.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
        // The word is sent exactly as typed, with no trimming, so surrounding spaces are sent as
        // well.
        listener.showResults(binding.etSearch.text.toString())
        return true
    }
}
