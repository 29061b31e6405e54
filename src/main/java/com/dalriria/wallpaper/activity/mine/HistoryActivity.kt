/*
 * Screen for wallpapers used earlier: it supplies its title and passes HISTORY (value 2) as the
 * paper type for both tabs.
 */
package com.dalriria.wallpaper.activity.mine

import androidx.databinding.ViewDataBinding
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.activity.mine.base.BaseMyPaperActivity

class HistoryActivity:BaseMyPaperActivity<ViewDataBinding,MvvmBaseViewModel<*>>(){


    override fun getTitleText(): String {
        return "历史使用"
    }

    override fun initPaperType(): Int {
        return HISTORY
    }
}
