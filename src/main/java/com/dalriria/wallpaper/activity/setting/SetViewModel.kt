/*
 * Creates a SetModel when constructed, stores it as model and registers this view model with it.
 */
package com.dalriria.wallpaper.activity.setting

import com.common.baselib.viewmodel.MvvmBaseViewModel

class SetViewModel : MvvmBaseViewModel<SetModel>() {
    init{
        this.model = SetModel().apply {
            register(this@SetViewModel);
        }
    }
}
