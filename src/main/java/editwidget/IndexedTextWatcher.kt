package editwidget

import android.text.Editable
import android.text.TextWatcher
import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity

/** The countdown's name field keeps the event name. The Int is not read. */
class IndexedTextWatcher(index: Int, private val activity: EditWidgetActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.viewModel.title.value = s.toString()
        activity.pagerAdapter.notifyDataSetChanged()
    }
}
