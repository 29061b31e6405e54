package com.dalriria.wallpaper.fragment.mine

import com.common.baselib.viewmodel.MvvmBaseViewModel

class MineViewModel : MvvmBaseViewModel<MineModel>() {
    init {
        // The view model builds its own model and registers with it, so model results reach it.
        model = MineModel()
        model.register(this)
    }
}
