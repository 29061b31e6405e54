/*
 * View model that creates its PushModel and registers itself to receive that model's results.
 */
package com.dalriria.wallpaper.activity.pushset

import com.common.baselib.viewmodel.MvvmBaseViewModel

/**
 * 数据处理核心类
 * 绑定Model
 */
class PushSetViewModel: MvvmBaseViewModel<PushModel>() {

    init {
        model = PushModel()
        model.register(this)
    }
}
