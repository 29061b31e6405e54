package editwidget

import adapter.MyWidgetAdapter
import android.appwidget.AppWidgetManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import base.WidgetSpec
import com.dalriria.wallpaper.ui.desktop.edit.MyWidgetActivity
import com.dalriria.wallpaper.ui.desktop.widget.LargeAppWidgetProvider
import com.dalriria.wallpaper.ui.desktop.widget.MiddleAppWidgetProvider

/**
 * My widgets' lazies, by index: 0, 1, 2 the sections of small, middle and large
 * widgets; 3 the launcher widget's id (0 without one); 4 the list of the sections; 5 the launcher
 * widget's size; 6 the view model.
 */
class MyWidgetLazyInitializer(private val activity: MyWidgetActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> MyWidgetAdapter(activity, "小号小组件")
        1 -> MyWidgetAdapter(activity, "中号小组件")
        2 -> MyWidgetAdapter(activity, "大号小组件")
        3 -> activity.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        4 -> ConcatAdapter(activity.countdownAdapterLazy.value as MyWidgetAdapter, activity.calendarAdapterLazy.value as MyWidgetAdapter,
            activity.albumAdapterLazy.value as MyWidgetAdapter)
        5 -> WidgetSpec(when (AppWidgetManager.getInstance(activity).getAppWidgetInfo(activity.widgetId)?.provider?.className) {
            LargeAppWidgetProvider::class.java.name -> 3
            MiddleAppWidgetProvider::class.java.name -> 2
            else -> 1
        })
        else -> ViewModelProvider(activity).get(MyWidgetViewModel::class.java)
    }
}
