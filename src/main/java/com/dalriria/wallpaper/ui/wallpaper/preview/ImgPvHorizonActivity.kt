/*
 * Shows wallpapers in a horizontal pager and forwards the user's actions to ImgPvHorizonViewModel.
 * onCreate copies wallpaper type, category type, category name, start position and bean from the
 * extras into the view model. Position and bean the view model already holds take precedence, so a
 * recreated activity resumes where it was. It then wires the buttons, attaches the adapter and
 * starts viewModel.load. The share, favorite and download callbacks take an adapter position, and
 * the last two send logged-out users to the login screen first. Progress reports are saved on the
 * IO dispatcher, and destroying the activity cancels the view model's buttonsJob.
 */
package com.dalriria.wallpaper.ui.wallpaper.preview

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import user.UserManager

import adapter.ImgHorizonAdapter
import adapter.OnDownloadClickListener
import adapter.OnWallpaperActionListener

import com.dalriria.wallpaper.repository.bean.ImgHorizonWallpaperBean
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import com.dalriria.wallpaper.ui.login.LoginActivity

import base.BaseActivity

import compat.ExtrasCompat

import databinding.ActivityImgPvHorizonBinding

import dialog.LoadingDialog
import dialog.ShareDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import listener.ProgressListener

import preview.ImgPvHorizonViewModel

import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

class ImgPvHorizonActivity :
    BaseActivity<ActivityImgPvHorizonBinding>(16, ActivityImgPvHorizonBinding::inflate),
    ProgressListener, OnWallpaperActionListener,
    OnDownloadClickListener {

    companion object {
        /**
         * Goes through the lazy, so the dialog is created on the first tap of the tips button.
         */
        private fun getLoadingDialog(activity: ImgPvHorizonActivity) =
            activity.loadingDialogLazy.value
    }

    /**
     * Assigned before the extras check, so onDestroy can reach it even when onCreate returns
     * early.
     */
    lateinit var viewModel: ImgPvHorizonViewModel
    var lastCategoryId: Int? = null
    var isFavorite: Boolean? = null
    var isLoading: Boolean? = null
    val loadingDialogLazy = lazy {
        LoadingDialog(this)
    }
    val adapterLazy = lazy {
        ImgHorizonAdapter(this)
    }
    val adapter: ImgHorizonAdapter get() = adapterLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[ImgPvHorizonViewModel::class.java]
        // Without extras onCreate stops here, leaving no adapter or click listeners attached.
        val extras = intent.extras ?: return
        // On API 33+ the type comes through ExtrasCompat with VIDEO as default; older versions
        // read the "paper_type" serializable extra.
        val type: WallpaperType = if (Build.VERSION.SDK_INT >= 33) {
            ExtrasCompat.getPaperTypeExtra(extras) as WallpaperType? ?: WallpaperType.VIDEO
        } else {
            extras.getSerializable("paper_type") as WallpaperType
        }
        viewModel.wallpaperType = type
        val categoryType: WallpaperCategoryType = if (Build.VERSION.SDK_INT >= 33) {
            ExtrasCompat.getCategoryTypeExtra(extras) as WallpaperCategoryType? ?: WallpaperCategoryType.ONLY_MAIN
        } else {
            extras.getSerializable("paper_category_type") as WallpaperCategoryType
        }
        viewModel.categoryType = categoryType
        viewModel.realCategory = extras.getString("category", "")
        // -1 means the view model has no position yet, so the "pos" extra is used and stored;
        // getInt yields 0 when it is missing. After recreation the stored value wins, e.g. 7
        // instead of an extra of 5.
        val pos = viewModel.currentPosition.takeIf { it != -1 } ?: extras.getInt("pos").apply {
            viewModel.currentPosition = this
        }
        val bean = extras.getParcelable<WallpaperBean>("bean")
        // The bean follows the same rule, but load still receives the raw extra as its first
        // argument alongside the possibly restored bean.
        val currentBean = viewModel.currentBean ?: bean.also { viewModel.currentBean = it }
        val binding = requireBinding()
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.ivTips.setOnClickListener {
            getLoadingDialog(this).show()
        }
        binding.btSetLock.setOnClickListener {
            viewModel.setLockWallpaper(this)
        }
        binding.btSetScreen.setOnClickListener {
            viewModel.setScreenWallpaper(this)
        }
        binding.viewPager.adapter = adapter
        // Child 0 of a ViewPager2 is its internal RecyclerView; this turns off its overscroll
        // glow.
        binding.viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        // Runs in lifecycleScope, so loading is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.load(bean, pos, this@ImgPvHorizonActivity, currentBean)
        }
    }

    override fun onProgress(current: Long, total: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The view model takes total first and current second.
            viewModel.saveProgress(total, current)
        }
    }

    override fun onShareClick(position: Int) {
        // A null item is ignored; any other item must be an ImgHorizonWallpaperBean or the cast
        // below throws.
        val bean = adapter.items[position] as WallpaperBean? ?: return
        val horizonBean = bean as ImgHorizonWallpaperBean
        // The share link is built from the bean id. The thumbnail is the image URL with a query
        // asking for a 500×500 fill resize.
        ShareDialog(
            this,
            "我发现了一张非常好看的手机壁纸，推荐给你~",
            "小鸟壁纸，让你的手机桌面动起来！",
            "https://share.example/detail-3-" + bean.id,
            horizonBean.url + "?x-oss-process=image/resize,m_fill,w_500,h_500",
        ).show()
    }

    override fun onFavoriteClick(position: Int) {
        // Logged-out users are sent to login and the favorite state is not changed.
        if (!UserManager.isLogin()) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        lifecycleScope.launch {
            viewModel.updateFavoriteState(position, this@ImgPvHorizonActivity)
        }
    }

    override fun onDownloadClick(position: Int) {
        // Same login gate as favorites; no download starts without a logged-in user.
        if (!UserManager.isLogin()) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        lifecycleScope.launch {
            viewModel.downloadWallpaper(position, this@ImgPvHorizonActivity)
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy while the view model is still reachable.
        viewModel.buttonsJob.cancel()
        super.onDestroy()
    }
}
