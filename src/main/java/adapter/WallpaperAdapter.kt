/*
 * Shows wallpaper beans from a submitted list and reports cell and favourite taps to
 * ItemClickListener by current position. SameWallpaper matches beans by id and compares them with
 * equals, and PreviewAdapter reuses it. Binding the last cell fires the load-more callback, so the
 * next page is requested as the grid reaches its end.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.ImgHorizonWallpaperBean
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean
import com.dalriria.wallpaper.repository.bean.VideoWallpaperBean
import com.dalriria.wallpaper.repository.bean.WallpaperBean

/** A grid of wallpapers; showing the last cell asks for more. */
class WallpaperAdapter(private val listener: ItemClickListener) :
    ListAdapter<WallpaperBean, WallpaperAdapter.CellHolder>(SameWallpaper) {

    class CellHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.iv_cover)
        val title: TextView = view.findViewById(R.id.tv_title)
        val collect: TextView = view.findViewById(R.id.tv_collect)
    }

    object SameWallpaper : DiffUtil.ItemCallback<WallpaperBean>() {
        /**
         * The same id means the same wallpaper, even if its fields changed.
         */
        override fun areItemsTheSame(old: WallpaperBean, new: WallpaperBean) = old.id == new.id
        /**
         * Uses the beans' equals, so what counts as a content change depends on WallpaperBean.
         */
        override fun areContentsTheSame(old: WallpaperBean, new: WallpaperBean) = old == new
    }

    private var loadMore: (() -> Unit)? = null

    fun setOnLoadMoreListener(listener: () -> Unit) {
        loadMore = listener
    }

    /** Draws the cells again, for favourites changed elsewhere. */
    fun refresh() = notifyDataSetChanged()

    /**
     * Made public so callers can read a bean by position.
     */
    public override fun getItem(position: Int): WallpaperBean = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CellHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper, parent, false))

    override fun onBindViewHolder(holder: CellHolder, position: Int) {
        val bean = getItem(position)
        // A bean that is neither a video nor a static image must be a landscape wallpaper, and its
        // tag serves as the title.
        val (picture, title) = when (bean) {
            is VideoWallpaperBean -> bean.image to bean.title
            is ImgWallpaperBean -> bean.url to bean.title
            else -> (bean as ImgHorizonWallpaperBean).url to bean.tag
        }
        Glide.with(holder.itemView).load(picture).into(holder.cover)
        holder.title.text = title
        holder.collect.setText(if (bean.isCollect) R.string.preview_collected else R.string.preview_collect)
        holder.itemView.setOnClickListener { listener.onItemClick(it, holder.bindingAdapterPosition) }
        // Looks the bean up again at click time, so it matches the cell's current position.
        holder.collect.setOnClickListener { listener.onPreviewClick(holder.bindingAdapterPosition, getItem(holder.bindingAdapterPosition)) }
        // Runs on every bind of the last cell, so a rebind such as refresh can call load more
        // again for the same end.
        if (position == itemCount - 1) loadMore?.invoke()
    }
}
