/*
 * Creates an AboutUsModel and registers itself as that model's listener.
 */
package com.dalriria.wallpaper.activity.about

import com.common.baselib.viewmodel.MvvmBaseViewModel

class AboutUsViewModel : MvvmBaseViewModel<AboutUsModel>() {
    init {
        model = AboutUsModel()
        model.register(this)
    }
}
