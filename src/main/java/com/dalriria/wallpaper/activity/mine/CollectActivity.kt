/*
 * Screen listing the user's collected wallpapers: it supplies its title and passes VIDEO (value 1)
 * as the paper type for both tabs.
 */
package com.dalriria.wallpaper.activity.mine

import androidx.databinding.ViewDataBinding
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.activity.mine.base.BaseMyPaperActivity

class CollectActivity :BaseMyPaperActivity<ViewDataBinding,MvvmBaseViewModel<*>>(){




    override fun getTitleText(): String {
        return "我的收藏"
    }

    override fun initPaperType(): Int {
        return VIDEO
    }
}
