/*
 * Pages through wallpapers from a PagingData stream, diffed with WallpaperAdapter.SameWallpaper.
 * Every action goes through the activity's view model: setting, toggling a favourite and
 * downloading. The view model's playStateLazy value picks which page plays its video. Favourite
 * and download need a signed-in user, and otherwise open LoginActivity. Download progress is
 * written into whichever download button started the current download.
 */
package adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean
import com.dalriria.wallpaper.repository.bean.VideoWallpaperBean
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.wallpaper.preview.PreviewActivity
import dialog.ShareDialog
import kotlinx.coroutines.launch
import user.UserManager

/** The preview's pages: the wallpaper full screen (a video plays on its page) with set, favourite, download and share. */
class PreviewAdapter(private val activity: PreviewActivity) :
    PagingDataAdapter<WallpaperBean, PreviewAdapter.PageHolder>(WallpaperAdapter.SameWallpaper) {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_image)
        val video: VideoView = view.findViewById(R.id.video_view)
        val collect: TextView = view.findViewById(R.id.tv_collect)
        val download: TextView = view.findViewById(R.id.tv_download)
        val set: TextView = view.findViewById(R.id.tv_set)
        val share: TextView = view.findViewById(R.id.tv_share)
    }

    /**
     * Told the new favourite state after a successful toggle.
     */
    private var favoriteListener: ((Boolean) -> Unit)? = null
    /**
     * The button of the download in progress, or null; the progress observer writes into it.
     */
    private var downloading: TextView? = null

    init {
        // Progress shows as a percentage, so 42 becomes 42%; it is dropped when no download is
        // running.
        activity.viewModel.downloadProgress.observe(activity) { downloading?.text = "$it%" }
    }

    fun setOnFavoriteChangeListener(listener: (Boolean) -> Unit) {
        favoriteListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_preview, parent, false))

    /**
     * Opens the login screen when signed out and returns at once without waiting for login, so the
     * tap that triggered it does nothing more.
     */
    private fun signedIn(): Boolean {
        if (!UserManager.isLogin()) activity.startActivity(Intent(activity, LoginActivity::class.java))
        return UserManager.isLogin()
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val bean = getItem(position) ?: return
        val viewModel = activity.viewModel
        val video = bean as? VideoWallpaperBean
        // A video shows its still image under the video view; any other bean must be an
        // ImgWallpaperBean.
        Glide.with(activity).load(video?.image ?: (bean as ImgWallpaperBean).url).into(holder.image)
        // Only the page whose position equals the play state plays. Other pages stop and hide
        // their video, so a recycled holder does not keep playing.
        if (video != null && viewModel.playStateLazy.value.value == position) {
            holder.video.visibility = View.VISIBLE
            holder.video.setVideoPath(video.url)
            // Loops the video once it is ready.
            holder.video.setOnPreparedListener { it.isLooping = true; holder.video.start() }
        } else {
            holder.video.stopPlayback()
            holder.video.visibility = View.GONE
        }
        holder.collect.setText(if (bean.isCollect) R.string.preview_collected else R.string.preview_collect)
        // Uses the bean bound here, not the one at the current position.
        holder.set.setOnClickListener { activity.lifecycleScope.launch { viewModel.setWallpaper(activity, bean) } }
        holder.collect.setOnClickListener {
            // Re-read at click time, so the toggle applies to the page now at this position.
            val bean = getItem(holder.bindingAdapterPosition) ?: return@setOnClickListener
            if (signedIn()) activity.lifecycleScope.launch {
                // Only a true result redraws the page and tells the listener.
                if (viewModel.toggleCollect(bean)) {
                    notifyItemChanged(holder.bindingAdapterPosition)
                    favoriteListener?.invoke(bean.isCollect)
                }
            }
        }
        holder.download.setOnClickListener {
            if (signedIn()) activity.lifecycleScope.launch {
                // Set before the download suspends so progress reaches this button; afterwards it
                // is cleared and the label restored.
                downloading = holder.download
                viewModel.download(activity, bean)
                downloading = null
                holder.download.setText(R.string.preview_download)
            }
        }
        holder.share.setOnClickListener {
            // Null titles and images become empty strings. The link ends with the wallpaper type's
            // 1-based ordinal and the bean id, so ordinal 0 and id 7 give detail-1-7.
            ShareDialog(activity, activity.getString(R.string.preview_share_title), video?.title ?: (bean as ImgWallpaperBean).title ?: "",
                "https://share.example/detail-${viewModel.wallpaperType.ordinal + 1}-${bean.id}", video?.image ?: (bean as ImgWallpaperBean).url ?: "").show()
        }
    }
}
