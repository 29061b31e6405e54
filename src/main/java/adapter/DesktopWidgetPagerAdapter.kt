/*
 * Builds one TemplatePage per title and passes it a 1-based kind in its arguments. Each page
 * fetches the whole template set from the server when its view is created and picks the list for
 * its kind. It shows that list in a two-column grid, and each cell opens EditWidgetActivity with
 * the template's cid and type. The order of TITLES must match the kind numbers that TemplatePage
 * maps to lists.
 */
package adapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.DesktopWidgetBean
import com.dalriria.wallpaper.repository.bean.runApi
import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import kotlinx.coroutines.launch

/** The widget gallery's tabs, one a kind (1 日历 to 4 待办), each listing the server's templates of that kind. */
class DesktopWidgetPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * The tab count follows TITLES, so adding a title needs a matching branch in TemplatePage.
     */
    override fun getItemCount() = TITLES.size

    /**
     * Position 0 becomes kind 1, so the first title pairs with calendarItem.
     */
    override fun createFragment(position: Int): Fragment = TemplatePage().apply { arguments = Bundle().apply { putInt("type", position + 1) } }

    /** A kind's templates; a tap opens the editor on the template. */
    class TemplatePage : Fragment(R.layout.fragment_search_result) {
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // Read from the arguments, so the kind survives the fragment being recreated.
            val type = requireArguments().getInt("type")
            val list = view.findViewById<RecyclerView>(R.id.rv_list)
            list.layoutManager = GridLayoutManager(context, 2)
            // Runs in the fragment's lifecycle scope, so the request is cancelled when the
            // fragment is destroyed and runs again on each onViewCreated.
            lifecycleScope.launch {
                // When the response has no data the grid gets no adapter and stays empty.
                val templates = runApi { PaperHttpManager.service.widgetTemplates() }.data ?: return@launch
                val items = when (type) {
                    1 -> templates.calendarItem
                    2 -> templates.frameItem
                    3 -> templates.countDownItem
                    else -> templates.todoItem
                }.orEmpty()
                // Set only after the fetch, so the grid has no adapter until the response arrives.
                list.adapter = Cells(items)
            }
        }

        private inner class Cells(private val items: List<DesktopWidgetBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.title
                Glide.with(holder.itemView).load(item.covPic).into(holder.itemView.findViewById<ImageView>(R.id.iv_icon))
                holder.itemView.setOnClickListener {
                    // The editor receives the template's cid and its kind as extras.
                    startActivity(Intent(context, EditWidgetActivity::class.java).putExtra("cid", item.cid).putExtra("type", item.type))
                }
            }
        }
    }

    companion object {
        val TITLES = listOf("日历", "相框", "倒数日", "待办")
    }
}
