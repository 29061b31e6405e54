/*
 * Shows one tab, either a ranked wallpaper list or an album list, in a vertical RecyclerView, and
 * fetches the next server page when the last row is bound. Fetched rows are appended to items,
 * which the inline adapter binds. nextPage holds the page to ask for, and while it is null load
 * does nothing, so only one request runs at a time and loading stops after the last page. The tab
 * argument set by newInstance picks which RankViewModel request load makes.
 */
package rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.AlbumBean
import com.dalriria.wallpaper.repository.bean.RankBean
import com.dalriria.wallpaper.ui.main.toDetail
import kotlinx.coroutines.launch
import wallpaper.WallpaperType

/** The ranks (tab 0) or the albums (tab 1), paged from the server as the list scrolls; a ranked wallpaper opens its detail. */
class RankAlbumFragment : Fragment() {

    private val items = ArrayList<Any>()
    /**
     * The page to fetch next. It is null while a request is in flight or after the last page,
     * which makes load return at once.
     */
    private var nextPage: Int? = 1
    private val list = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object :
            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rank, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            // Any item that is not a RankBean is cast to AlbumBean. A rank's title is prefixed
            // with its 1-based position, so position 0 shows as "1. ".
            val (picture, title, detail) = when (val item = items[position]) {
                is RankBean -> Triple(item.image, "${position + 1}. ${item.title}", getString(R.string.rank_detail, item.author, item.collCount))
                else -> (item as AlbumBean).let { Triple(it.coverPicture, it.albumTitle, it.albumDesc) }
            }
            Glide.with(view).load(picture).into(view.findViewById<ImageView>(R.id.iv_cover))
            view.findViewById<TextView>(R.id.tv_title).text = title
            view.findViewById<TextView>(R.id.tv_detail).text = detail
            val rank = items[position] as? RankBean
            // Album rows also get a click listener, but it does nothing, because only a RankBean
            // opens a detail.
            view.setOnClickListener { rank?.let { open(it) } }
            // Binding the last row asks for the next page; load ignores this while nextPage is
            // null.
            if (position == items.size - 1) load()
        }
    }

    /**
     * Scoped to the host activity, so both tabs share one RankViewModel and its disposable job.
     */
    private val viewModel get() = ViewModelProvider(requireActivity())[RankViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = list
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = load()

    private fun open(bean: RankBean) {
        // A bean whose type is 1 opens as a video; any other type opens as an image.
        lifecycleScope.launch { toDetail(requireActivity(), if (bean.type == 1) WallpaperType.VIDEO else WallpaperType.IMG, bean.id.toString()) }
    }

    private fun load() {
        val page = nextPage ?: return
        // Cleared before launching, so further binds of the last row start no second request.
        nextPage = null
        // The view model's job is the parent, so cancelling that job cancels this request.
        lifecycleScope.launch(viewModel.disposable!!) {
            val result = if (requireArguments().getInt("tab") == 0) viewModel.ranks(page) else viewModel.albums(page)
            if (!result.isOk) {
                // A failed request restores the page, so the next bind of the last row retries it.
                nextPage = page
                return@launch
            }
            val paged = result.requiredData()
            items.addAll(paged.list)
            list.notifyDataSetChanged()
            // With totalPage 3, loading page 2 sets nextPage to 3, and loading page 3 sets it to
            // null.
            nextPage = if (page < paged.totalPage) page + 1 else null
        }
    }

    companion object {
        /**
         * The tab goes into the arguments, which survive the fragment being recreated; load reads
         * it on every request.
         */
        fun newInstance(tab: Int) = RankAlbumFragment().apply { arguments = Bundle().apply { putInt("tab", tab) } }
    }
}
