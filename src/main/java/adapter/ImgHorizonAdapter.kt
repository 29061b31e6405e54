/*
 * Binds landscape wallpaper beans to full pages and forwards each button's click with the page's
 * current position. The listener must also implement OnDownloadClickListener, because the download
 * button casts it.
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
import com.dalriria.wallpaper.repository.bean.ImgHorizonWallpaperBean

/** The landscape wallpapers, a page each, with share, favourite and download. */
class ImgHorizonAdapter(private val listener: OnWallpaperActionListener) : RecyclerView.Adapter<ImgHorizonAdapter.PageHolder>() {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_image)
        val share: TextView = view.findViewById(R.id.tv_share)
        val collect: TextView = view.findViewById(R.id.tv_collect)
        val download: TextView = view.findViewById(R.id.tv_download)
    }

    /**
     * Nothing here notifies the adapter when this list changes, so callers that change it must
     * notify it themselves.
     */
    var items: MutableList<ImgHorizonWallpaperBean> = ArrayList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_img_horizon, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val bean = items[position]
        Glide.with(holder.itemView).load(bean.url).into(holder.image)
        // Shows isCollect as of the last bind; after a favourite toggle the label changes only
        // once the page is rebound.
        holder.collect.setText(if (bean.isCollect) R.string.preview_collected else R.string.preview_collect)
        // bindingAdapterPosition is read at click time, so it follows any moves since bind.
        holder.share.setOnClickListener { listener.onShareClick(holder.bindingAdapterPosition) }
        holder.collect.setOnClickListener { listener.onFavoriteClick(holder.bindingAdapterPosition) }
        // Throws ClassCastException at click time if the listener lacks OnDownloadClickListener.
        holder.download.setOnClickListener { (listener as OnDownloadClickListener).onDownloadClick(holder.bindingAdapterPosition) }
    }
}
