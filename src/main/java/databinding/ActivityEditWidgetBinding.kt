package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cyvitix.common.widget.InViewPageTabLayout
import com.dalriria.wallpaper.R
import com.google.android.material.textfield.TextInputLayout

/** The binding of layout activity_edit_widget. */
class ActivityEditWidgetBinding(private val root: View) : ViewBinding {
    @JvmField val title = LayoutTitleBarBinding(root.findViewById(R.id.title))
    @JvmField val tlTab: InViewPageTabLayout = root.findViewById(R.id.tl_tab)
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)
    @JvmField val tvBg: TextView = root.findViewById(R.id.tv_bg)
    @JvmField val tvColor: TextView = root.findViewById(R.id.tv_color)
    @JvmField val tvColorContent: TextView = root.findViewById(R.id.tv_color_content)
    @JvmField val tvFont: TextView = root.findViewById(R.id.tv_font)
    @JvmField val tvFontContent: TextView = root.findViewById(R.id.tv_font_content)
    @JvmField val tvTime: TextView = root.findViewById(R.id.tv_time)
    @JvmField val tvTimeContent: TextView = root.findViewById(R.id.tv_time_content)
    /**
     * The Material TextInputLayout is bound separately from etName, which is found by its own id
     * rather than through getEditText.
     */
    @JvmField val tilName: TextInputLayout = root.findViewById(R.id.til_name)
    @JvmField val etName: EditText = root.findViewById(R.id.et_name)
    @JvmField val tvDate: TextView = root.findViewById(R.id.tv_date)
    @JvmField val tvDateContent: TextView = root.findViewById(R.id.tv_date_content)
    @JvmField val tvTodo: TextView = root.findViewById(R.id.tv_todo)
    @JvmField val tvTodoAdd: TextView = root.findViewById(R.id.tv_todo_add)
    /**
     * No adapter or layout manager is set here. A RecyclerView lays out no items until both are
     * supplied.
     */
    @JvmField val rvList: RecyclerView = root.findViewById(R.id.rv_list)
    @JvmField val tvReset: TextView = root.findViewById(R.id.tv_reset)
    @JvmField val tvBtn: TextView = root.findViewById(R.id.tv_btn)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityEditWidgetBinding(inflater.inflate(R.layout.activity_edit_widget, null, false))
    }
}
