package text

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import databinding.ActivitySearchBinding

/** Clearing the search box brings the history back in place of the results. The Int is not read. */
class SearchTextWatcher(index: Int, private val binding: ActivitySearchBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) {
            binding.rvSearchKey.visibility = View.VISIBLE
            binding.tlTab.visibility = View.GONE
            binding.vpList.visibility = View.GONE
        }
    }
}
