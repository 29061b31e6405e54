/*
 * Builds a ChangePhoneModel at construction and registers this view model with it.
 */
package com.dalriria.wallpaper.activity.accountset

import com.common.baselib.viewmodel.MvvmBaseViewModel

class ChangePhoneViewModel : MvvmBaseViewModel<ChangePhoneModel>() {
    init {
        model = ChangePhoneModel()
        model.register(this)
    }
}
