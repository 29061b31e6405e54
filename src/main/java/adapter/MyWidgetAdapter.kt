package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.WidgetBean
import com.dalriria.wallpaper.repository.bean.WidgetEmpty
import com.dalriria.wallpaper.repository.bean.WidgetFoot
import com.dalriria.wallpaper.repository.bean.WidgetHead
import com.dalriria.wallpaper.ui.desktop.edit.MyWidgetActivity
import helper.WidgetUpdater

/**
 * A section of My widgets, the user's widgets of one size: a head row (its title, and the edit switch),
 * the widgets or an empty row, and a foot row. A widget's tap goes to MyWidgetActivity.handleWidgetClick.
 */
class MyWidgetAdapter(private val activity: MyWidgetActivity, private val title: String) :
    ListAdapter<WidgetBean, RecyclerView.ViewHolder>(object : androidx.recyclerview.widget.DiffUtil.ItemCallback<WidgetBean>() {
        override fun areItemsTheSame(old: WidgetBean, new: WidgetBean) = old.javaClass == new.javaClass && old.id == new.id
        override fun areContentsTheSame(old: WidgetBean, new: WidgetBean) = false
    }) {

    /** The rows shown, the head row first. */
    @JvmField
    var items: MutableList<WidgetBean> = mutableListOf()

    /** The widgets alone, which edit mode takes from. */
    @JvmField
    var pendingItems: MutableList<WidgetBean>? = null

    @JvmField
    var editMode = false

    @JvmField
    var pickMode = false

    /** Whether the section shows at all (a pick shows only the launcher widget's size). */
    @JvmField
    var shown = true

    @JvmField
    var commitCallback: Runnable? = null

    /** Shows the widgets, between the head row and the foot row (an empty row when there are none). */
    override fun submitList(list: List<WidgetBean>?, commitCallback: Runnable?) {
        val widgets = list.orEmpty()
        pendingItems = widgets.toMutableList()
        items = if (!shown) mutableListOf() else (listOf<WidgetBean>(WidgetHead("", 0, 0, null, null, null)) +
            widgets.ifEmpty { listOf(WidgetEmpty("", 0, 0, null, null, null)) } + WidgetFoot("", 0, 0, null, null, null)).toMutableList()
        super.submitList(items, commitCallback)
    }

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is WidgetHead -> R.layout.item_widget_head
        is WidgetEmpty, is WidgetFoot -> R.layout.item_footer
        else -> R.layout.item_category
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val bean = getItem(position)) {
            is WidgetHead -> {
                view.findViewById<TextView>(R.id.tv_title).text = title
                view.findViewById<TextView>(R.id.tv_edit).apply {
                    text = if (editMode) "完成" else "编辑"
                    visibility = if (pickMode) android.view.View.GONE else android.view.View.VISIBLE
                    setOnClickListener {
                        editMode = !editMode
                        notifyItemChanged(0)
                    }
                }
            }
            is WidgetEmpty -> (view as TextView).text = "暂无小组件"
            is WidgetFoot -> (view as TextView).text = "共 ${pendingItems.orEmpty().size} 个"
            else -> {
                view.findViewById<TextView>(R.id.tv_name).text = KINDS[WidgetUpdater.typeOf(bean) - 1]
                Glide.with(view).load(bean.coverPic).into(view.findViewById<ImageView>(R.id.iv_icon))
                view.setOnClickListener { MyWidgetActivity.handleWidgetClick(activity, this, holder.bindingAdapterPosition) }
            }
        }
    }

    companion object {
        val KINDS = listOf("日历", "相框", "倒数日", "待办")
    }
}
