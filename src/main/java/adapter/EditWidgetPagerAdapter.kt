/*
 * Renders one live preview per widget size for EditWidgetActivity. Each bind asks the activity's
 * view model for a bean at that size and draws RemoteViews on the IO dispatcher. It then inflates
 * them into a centred frame sized in dp. Every page is redrawn when the view model's template
 * changes.
 */
package adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import editwidget.WidgetInitializers
import helper.WidgetUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The editor's previews of the widget as now chosen: one a size (a saved widget: its own size only), drawn as the launcher draws it. */
class EditWidgetPagerAdapter(private val activity: EditWidgetActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val widgetType = activity.widgetType

    /**
     * A saved widget's scaleConfig limits the pages to its one size; otherwise there are sizes 1,
     * 2 and 3, which index the SHAPE names and the dp table below from 1.
     */
    private val sizes = activity.scaleConfig?.let { listOf(it.value) } ?: listOf(1, 2, 3)

    @JvmField
    val tabTitles: Array<String> = sizes.map { WidgetInitializers.SHAPE()[it - 1] }.toTypedArray()

    init {
        // Observed with the activity as owner, so updates stop once the activity is destroyed.
        activity.viewModel.template.observe(activity) { notifyDataSetChanged() }
    }

    override fun getItemCount() = sizes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val scale = sizes[position]
        // Built fresh on each bind, so the preview reflects the choices current at that moment.
        val bean = activity.viewModel.toBean(widgetType, "", 0, scale)
        val container = holder.itemView as FrameLayout
        activity.lifecycleScope.launch {
            val views = withContext(Dispatchers.IO) { WidgetUpdater.draw(activity, bean) }
            val density = activity.resources.displayMetrics.density
            // Sizes are in dp per scale: scale 2 gives 250 by 110 dp, which at density 3.0 becomes
            // 750 by 330 pixels.
            val (width, height) = listOf(110 to 110, 250 to 110, 250 to 250)[scale - 1]
            // Clears any earlier preview from the recycled frame before adding the new one.
            container.removeAllViews()
            container.addView(views.apply(activity.applicationContext, container), FrameLayout.LayoutParams((width * density).toInt(), (height * density).toInt(), Gravity.CENTER))
        }
    }
}
