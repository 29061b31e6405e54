package adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.TodoBean

/** A todo widget's rows: each is edited and ticked in place; the listener hears the whole list after each change. */
class TodoAdapter(@JvmField val listener: Observer<List<TodoBean>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var items: MutableList<TodoBean> = mutableListOf()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_todo, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val check = holder.itemView.findViewById<CheckBox>(R.id.cb_check)
        val content = holder.itemView.findViewById<EditText>(R.id.et_content)
        // Cleared first, so setting isChecked for this item does not fire the old row's listener
        // and report a change that never happened.
        check.setOnCheckedChangeListener(null)
        check.isChecked = item.isCheck
        check.setOnCheckedChangeListener { _, checked ->
            item.isCheck = checked
            // Passes the live list, not a copy, so the observer also sees later edits.
            listener.onChanged(items)
        }
        (content.tag as? TextWatcher)?.let { content.removeTextChangedListener(it) }
        // The previous watcher, kept in the view's tag, was removed just above, so this setText
        // does not write into another item.
        content.setText(item.content)
        // Stored in the tag, so the next bind of this view can find and remove it.
        content.tag = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                item.content = s.toString()
                listener.onChanged(items)
            }
        }.also { content.addTextChangedListener(it) }
    }
}
