/*
 * Screen for recently browsed wallpapers: it supplies its title and passes RECENT (value 3) as the
 * paper type for both tabs.
 */
package com.dalriria.wallpaper.activity.mine

import androidx.databinding.ViewDataBinding
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.activity.mine.base.BaseMyPaperActivity

class RecentActivity : BaseMyPaperActivity<ViewDataBinding, MvvmBaseViewModel<*>>() {



    override fun getTitleText(): String {
        return "最近浏览"
    }

    override fun initPaperType(): Int {
        return RECENT
    }
}
