/*
 * Full-screen preview of image or video wallpapers, choosing its behaviour by the wallpaper type
 * in the extras. For images, a Glide placeholder of the opened wallpaper stays visible while a
 * paging adapter loads. A load-state listener then finds the opened item by id, jumps to it and
 * fades the pager in through showPager. Videos use a horizontal pager fed by viewModel.loadVideos,
 * redraw on every play-state change and close on back. Both paths drive a lazily created loading
 * dialog from the view model's loading state and save progress reports on the IO dispatcher.
 * Position and bean already held by the view model take precedence over the extras.
 */
package com.dalriria.wallpaper.ui.wallpaper.preview

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.viewpager2.widget.ViewPager2

import adapter.PreviewAdapter

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean
import com.dalriria.wallpaper.repository.bean.WallpaperBean

import base.BaseActivity

import compat.ExtrasCompat

import databinding.ActivityPreviewBinding

import dialog.LoadingDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import listener.ProgressListener

import preview.PreviewPageChangeCallback
import preview.PreviewViewModel
import preview.VideoPageChangeCallback

import com.jeremyliao.liveeventbus.LiveEventBus

import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

class PreviewActivity :
    BaseActivity<ActivityPreviewBinding>(17, ActivityPreviewBinding::inflate),
    ProgressListener {

    companion object {
        private fun getLoadingDialog(activity: PreviewActivity) =
            activity.loadingDialogLazy.value
    }

    val viewModelLazy = lazy {
        // Created on first access in onCreate; onProgress also goes through this getter.
        ViewModelProvider(this)[PreviewViewModel::class.java]
    }
    val viewModel: PreviewViewModel get() = viewModelLazy.value
    var lastCategoryId: Int? = null
    var isFavorite: Boolean? = null
    var isLoading: Boolean? = null
    val loadingDialogLazy = lazy {
        LoadingDialog(this)
    }
    /**
     * Only set in the video branch; kept so onDestroy can remove the back callback.
     */
    var cancelableCallbacks: OnBackPressedCallback? = null
    val adapterLazy = lazy {
        PreviewAdapter(this)
    }
    val adapter: PreviewAdapter get() = adapterLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: return
        // On API 33+ both types come through ExtrasCompat with VIDEO and ONLY_MAIN as defaults;
        // older versions read the serializable extras.
        if (Build.VERSION.SDK_INT >= 33) {
            viewModel.wallpaperType =
                ExtrasCompat.getPaperTypeExtra(extras) as WallpaperType? ?: WallpaperType.VIDEO
            viewModel.categoryType =
                ExtrasCompat.getCategoryTypeExtra(extras) as WallpaperCategoryType? ?: WallpaperCategoryType.ONLY_MAIN
        } else {
            viewModel.wallpaperType = extras.getSerializable("paper_type") as WallpaperType
            viewModel.categoryType = extras.getSerializable("paper_category_type") as WallpaperCategoryType
        }
        if (viewModel.categoryType == WallpaperCategoryType.AUTHOR_PREVIEW_VIDEO) {
            // Set before pageSize is used below to derive the start page.
            viewModel.pageSize = 6
        }
        viewModel.realCategory = extras.getString("category", "")
        // -1 means no stored position yet, so the "pos" extra (0 when missing) is taken and saved;
        // after recreation the stored value wins.
        val pos = viewModel.currentPosition.takeIf { it != -1 } ?: extras.getInt("pos").apply {
            viewModel.currentPosition = this
        }
        val parcelable = extras.getParcelable<WallpaperBean>("bean")
        // The raw extra is kept apart because loadVideos receives both it and the possibly
        // restored bean.
        val bean = viewModel.currentBean ?: parcelable.also { viewModel.currentBean = it }
        if (viewModel.wallpaperType == WallpaperType.IMG) {
            val binding = requireBinding()
            binding.root.setBackgroundColor(Color.BLACK)
            binding.ivBack.setOnClickListener {
                finish()
            }
            // Only an ImgWallpaperBean supplies a placeholder URL.
            val url = if (bean is ImgWallpaperBean) bean.url else ""
            Glide.with(this).load(url).into(binding.ivPlaceholder)
            binding.vpPreview.adapter = adapter
            binding.vpPreview.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
            binding.vpPreview.registerOnPageChangeCallback(PreviewPageChangeCallback(this))
            // A non-negative position loads the list page containing it; otherwise the single bean
            // is shown as a banner.
            if (pos > -1) {
                val type = viewModel.wallpaperType
                val cat = viewModel.categoryType
                val realCategory = viewModel.realCategory
                // Example: pos 25 with a page size of 10 gives page 3; with the author page size
                // of 6 it gives page 5.
                val page = (pos / viewModel.pageSize) + 1
                val id = bean?.id ?: -1L
                // Without a usable id (a null bean gives -1) the pager is shown at index 0 at once
                // instead of waiting for a match.
                if (id > -1L) {
                    // Jump to the opened wallpaper once the pages have loaded
                    adapter.addLoadStateListener(object : (CombinedLoadStates) -> Unit {
                        // The pager stays hidden behind the placeholder until an item with this id
                        // appears in the loaded snapshot; then the listener goes, so that later
                        // pages do not snap back to it.
                        override fun invoke(states: CombinedLoadStates) {
                        // Items not yet loaded appear as null in the snapshot, hence item?.id. The
                        // search repeats on every load-state change until the matching page
                        // arrives.
                        val index = adapter.snapshot().indexOfFirst { item -> item?.id == id }
                        if (index > -1) {
                            adapter.removeLoadStateListener(this)
                            // No smooth scroll, so the pager does not animate through earlier
                            // items.
                            requireBinding().vpPreview.setCurrentItem(index, false)
                            showPager()
                        }
                        }
                    })
                } else {
                    binding.vpPreview.setCurrentItem(0, false)
                    showPager()
                }
                // Launched after the listener is registered, so the first load states reach it.
                lifecycleScope.launch {
                    viewModel.load(this@PreviewActivity, type, cat, realCategory, page)
                }
                // Any "CollectChange" event reloads the paged data; the observer lives only as
                // long as this activity.
                LiveEventBus.get<Any>("CollectChange")
                    .observe(this) {
                        adapter.refresh()
                    }
            } else {
                // The banner path needs a bean; without one the activity closes.
                if (bean == null) {
                    finish()
                    return
                }
                lifecycleScope.launch {
                    viewModel.updateBanner(this@PreviewActivity, bean)
                }
            }
            // Runs for both the list and banner paths in image mode.
            lifecycleScope.launch {
                viewModel.setupFlow(this@PreviewActivity)
            }
            adapter.setOnFavoriteChangeListener {
                isFavorite = it
            }
        } else if (viewModel.wallpaperType == WallpaperType.VIDEO || viewModel.wallpaperType == WallpaperType.PC_VIDEO) {
            val binding = requireBinding()
            // Video mode skips the placeholder and shows the pager at once.
            binding.ivBack.visibility = View.GONE
            binding.ivPlaceholder.visibility = View.GONE
            binding.vpPreview.run {
                visibility = View.VISIBLE
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
            }
            lifecycleScope.launch {
                viewModel.loadVideos(parcelable, pos, this@PreviewActivity, bean, binding)
            }
            binding.vpPreview.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
            binding.vpPreview.registerOnPageChangeCallback(VideoPageChangeCallback(this@PreviewActivity))

            // Every play-state emission redraws all pages.
            viewModel.playStateLazy.value.observe(this) {
                adapter.notifyDataSetChanged()
            }
            // Back always finishes the activity; the callback is removed in onDestroy.
            cancelableCallbacks = onBackPressedDispatcher.addCallback {
                finish()
            }
        }

        // Observed for every wallpaper type, including types that match neither branch above.
        viewModel.loadingState.observe(this) {
            if (it) {
                getLoadingDialog(this).show()
            } else {
                getLoadingDialog(this).dismiss()
            }
        }
    }

    /**
     * Shows the pager fully transparent first. After 5 ms it fades to opaque over 150 ms, and the
     * placeholder is hidden as the fade starts, not when it ends.
     */
    fun showPager() {
        val binding = requireBinding()
        binding.vpPreview.visibility = View.VISIBLE
        binding.vpPreview.alpha = 0f
        binding.ivPlaceholder.postDelayed({
            binding.vpPreview.animate().alpha(1f).setDuration(150)
            binding.ivPlaceholder.visibility = View.GONE
        }, 5)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun onProgress(current: Long, total: Long) {
        // The view model takes total first and current second.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.saveProgress(total, current)
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy; it is null for image previews.
        cancelableCallbacks?.remove()
        super.onDestroy()
    }
}
