/*
 * Shows one list of a user's wallpapers in a three-column GridImageAdapter. It fills the list
 * either from the local history database or from one page fetched from the server. It also lets
 * its host activity end delete mode. Each adapter change tells the host, which must be a
 * BaseMyPaperActivity, to update its delete title for this paperType.
 */
package com.dalriria.wallpaper.activity.mine.image

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseApplication
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.activity.mine.base.BaseMyPaperActivity
import com.dalriria.wallpaper.activity.mine.base.GridImageAdapter
import com.dalriria.wallpaper.database.HistoryBean
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.runApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import user.UserManager

/**
 * One tab of a "mine" list, of the kind's wallpapers (paperType VIDEO or IMAGE): the user's
 * favourites (viewType COLLECT) or downloads (HISTORY) from the server, or the wallpapers looked at
 * here (RECENT, the app's history store).
 */
class MyImageFragment(private val viewType: Int, private val paperType: Int) : Fragment(R.layout.fragment_search_result) {

    var mGridImageAdapter: GridImageAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast is checked on each change, so the fragment must sit in a BaseMyPaperActivity.
        mGridImageAdapter = GridImageAdapter { (activity as BaseMyPaperActivity<*, *>).changeDeleteTitle(paperType) }
        view.findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = mGridImageAdapter
        }
        // The list loads as soon as the view exists, and again whenever the host calls this
        // method.
        reloadCollectIds()
    }

    fun quitDeleteMode() {
        mGridImageAdapter?.run {
            deleteMode = false
            selectItems.clear()
            notifyDataSetChanged()
        }
    }

    /** Loads the list again. */
    fun reloadCollectIds() {
        // lifecycleScope cancels the load when the fragment is destroyed. items is set after
        // withContext returns to the scope's main thread.
        lifecycleScope.launch {
            mGridImageAdapter?.items = when (viewType) {
                BaseMyPaperActivity.RECENT -> withContext(Dispatchers.IO) {
                    // A null token is queried as an empty string, and a null DAO gives an empty
                    // list.
                    BaseApplication.mHistoryDao?.getAllHistoryByType(UserManager.getToken().orEmpty(), paperType).orEmpty()
                }
                else -> {
                    // Only page 1 is fetched, so at most PAGE_SIZE (100) items appear. Any
                    // viewType that is neither RECENT nor COLLECT fetches downloads.
                    val page = runApi {
                        if (viewType == BaseMyPaperActivity.COLLECT) PaperHttpManager.service.collections(paperType, 1, PAGE_SIZE)
                        else PaperHttpManager.service.downloads(paperType, 1, PAGE_SIZE)
                    }.data?.list.orEmpty()
                    page.map {
                        val bean = it.asJsonObject
                        // Video entries take their picture from the image field, and others take
                        // it from url.
                        val picture = bean.get(if (paperType == BaseMyPaperActivity.VIDEO) "image" else "url").asString
                        // A missing title becomes an empty string.
                        HistoryBean(bean.get("id").asString, bean.get("title")?.asString.orEmpty(), picture, 0, paperType, "")
                    }
                }
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 100
    }
}
