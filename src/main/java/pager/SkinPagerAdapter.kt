package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import wallpaper.WallpaperType

/** The skin tabs: video skins ("1"), then image skins ("2"). The Int is not read. */
class SkinPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle, index: Int) : FragmentStateAdapter(manager, lifecycle) {

    val titles = listOf("视频皮肤", "图片皮肤")

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = SkinPageFragment.newInstance(if (position == 0) WallpaperType.VIDEO else WallpaperType.IMG)
}
