/*
 * Binds category tag beans to icon-and-name cells and reports the tapped bean, not its position,
 * through a listener set after construction. AdapterCallback.invoke is one such listener, and it
 * accepts either bean kind.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.WallpaperHorizonTagBean
import com.dalriria.wallpaper.repository.bean.WallpaperTagBean

/** The categories (WallpaperTagBean or WallpaperHorizonTagBean), each with its icon and name; a tap goes to the listener. */
class CategoryAdapter(private val categories: List<Any?>) : RecyclerView.Adapter<CategoryAdapter.CellHolder>() {

    class CellHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)
        val name: TextView = view.findViewById(R.id.tv_name)
    }

    @JvmField
    var listener: ((Any?) -> Unit)? = null

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CellHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false))

    override fun onBindViewHolder(holder: CellHolder, position: Int) {
        val category = categories[position]
        // Any item that is not a horizon tag must be a WallpaperTagBean, or the cast throws at
        // bind time.
        val (icon, name) = when (category) {
            is WallpaperHorizonTagBean -> category.icon to category.showName
            else -> (category as WallpaperTagBean).icon to category.showName
        }
        Glide.with(holder.itemView).load(icon).into(holder.icon)
        holder.name.text = name
        // Captures the bean bound here rather than the position, so a tap reports whatever this
        // cell last showed.
        holder.itemView.setOnClickListener { listener?.invoke(category) }
    }
}
