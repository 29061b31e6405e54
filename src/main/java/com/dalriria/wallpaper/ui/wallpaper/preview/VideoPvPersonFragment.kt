/*
 * Shows a two-column grid of wallpapers from the activity-scoped VideoPvViewModel, with paging,
 * scroll-to-top and a back button. initView builds the list, and initData starts the load and
 * feeds LiveData updates into the adapter. While the fragment is resumed it takes over back
 * presses, and it refreshes when the view model's current key differs from the one last shown.
 * Tapping an item opens PreviewActivity, and the collect toggle requires a logged-in user.
 */
package com.dalriria.wallpaper.ui.wallpaper.preview

import adapter.ItemClickListener
import adapter.WallpaperAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean
import com.dalriria.wallpaper.repository.bean.VideoWallpaperBean
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import com.dalriria.wallpaper.ui.login.LoginActivity
import databinding.FragmentVideoPvPersonBinding
import decoration.SpacingItemDecoration
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType
import kotlinx.coroutines.launch
import user.UserManager
import viewmodel.VideoPvViewModel

class VideoPvPersonFragment : BaseFragment<FragmentVideoPvPersonBinding>(FragmentVideoPvPersonBinding::inflate), ItemClickListener {

    companion object { const val INITIAL_POSITION = 0 }

    private val wallpaperAdapter by lazy { WallpaperAdapter(this) }
    private val adapter: ConcatAdapter by lazy { ConcatAdapter(wallpaperAdapter) }

    /**
     * Taken from the activity, so it is shared with the activity's other fragments; onResume reads
     * it, so initView must have run first or the lateinit access throws.
     */
    private lateinit var viewModel: VideoPvViewModel

    // Only intercepts back presses while this page is resumed
    private val backCallback by lazy {
        // Registered with this fragment as lifecycle owner, and lazily, so registration happens on
        // the first onResume.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onPause() {
        backCallback.isEnabled = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        backCallback.isEnabled = true
        // Storing displayedKey before refreshing means later resumes with an unchanged key skip
        // the refresh.
        if (viewModel.currentKey != viewModel.displayedKey) {
            viewModel.displayedKey = viewModel.currentKey
            binding!!.rvList.scrollBy(0, 0)
            wallpaperAdapter.refresh()
        }
    }

    override fun initView(view: View) {
        viewModel = ViewModelProvider(requireActivity())[VideoPvViewModel::class.java]
        val viewBinding = binding!!
        viewBinding.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        viewBinding.rvList.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(this@VideoPvPersonFragment.context, 2).also {
                    it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // Positions inside the wallpaper items take one of the two spans; any
                        // later position, such as a footer, fills the row: with 10 items, position
                        // 10 gets span 2.
                        override fun getSpanSize(position: Int): Int =
                            if (position < wallpaperAdapter.itemCount) 1 else it.spanCount
                    }
                }
            wallpaperAdapter.setOnLoadMoreListener { viewModel.loadMore() }
            adapter = this@VideoPvPersonFragment.adapter
            addItemDecoration(SpacingItemDecoration(null, null, 7))
            util.AppHelper.bindScrollToTop(this, viewBinding.cvScrollTop)
        }// 初始化RecyclerAdapter
    }

    override fun initData() {
        // The load result is not returned here but arrives through the LiveData observed below.
        lifecycleScope.launch { viewModel.loadWallpapers() }
        viewModel.getDataLiveData().observe(viewLifecycleOwner) { wallpaperAdapter.submitList(it) }
        // Any "CollectChange" event refreshes the list whatever its payload.
        LiveEventBus.get<Any>("CollectChange").observe(viewLifecycleOwner) { wallpaperAdapter.refresh() }
    }

    override fun onItemClick(view: View, position: Int) {
        context?.also {
            val intent = Intent(context, PreviewActivity::class.java)
            intent.putExtras(Bundle().apply {
                putSerializable("paper_type", viewModel.getType())
                putSerializable("paper_category_type", WallpaperCategoryType.AUTHOR_PREVIEW_VIDEO)
                putString("category",viewModel.realCategory)
                putInt("pos", position)
                // The item must match the view model's type: VIDEO items must be
                // VideoWallpaperBean and all others ImgWallpaperBean, or the cast throws.
                putParcelable("bean", if(viewModel.getType() == WallpaperType.VIDEO) wallpaperAdapter.getItem(position) as VideoWallpaperBean
                else wallpaperAdapter.getItem(position) as ImgWallpaperBean)
            })
            it.startActivity(intent)
        }
    }

    override fun onPreviewClick(position : Int, bean: WallpaperBean) {
        // Guests are sent to login and nothing is toggled.
        if(!UserManager.isLogin())
            context?.startActivity(Intent(context,LoginActivity::class.java))
        else
            lifecycleScope.launch {
                viewModel.toggleCollect(bean)
                // Runs only after toggleCollect returns, so the row redraws with the updated
                // state.
                wallpaperAdapter.notifyItemChanged(position)
            }
    }
}
