package editwidget

import adapter.EditWidgetPagerAdapter
import adapter.TodoAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import base.WidgetType
import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * The editor's lazies, by index: 0 the todo list, 1 the countdown's date pick,
 * 2 the previews, 3 the frame's interval pick, 4 the view model (with the saved widget, when editing
 * one), 5 the kind from the extra "type".
 */
class EditLazyInitializer(private val activity: EditWidgetActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> TodoAdapter(Observer {
            activity.viewModel.todos.value = it.toList()
            activity.pagerAdapter.notifyDataSetChanged()
        })
        1 -> OnDatePickedListener { year, month, day ->
            activity.viewModel.targetDate.value = Calendar.getInstance().apply { set(year, month - 1, day) }.timeInMillis
        }
        2 -> EditWidgetPagerAdapter(activity)
        3 -> OnOptionPickedListener { _, item -> activity.viewModel.interval.value = item as Int }
        4 -> ViewModelProvider(activity).get(EditWidgetViewModel::class.java).also { model ->
            val id = activity.intent.getLongExtra("id", 0)
            if (id != 0L) activity.lifecycleScope.launch { model.loadSaved(activity, activity.intent.getIntExtra("type", 0), id) }
        }
        else -> WidgetType(activity.intent.getIntExtra("type", 0))
    }
}
