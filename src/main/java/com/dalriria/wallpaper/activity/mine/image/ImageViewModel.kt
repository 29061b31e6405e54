package com.dalriria.wallpaper.activity.mine.image

import androidx.lifecycle.ViewModel

/** The view model of the React Native wallpaper pages; their lists live in the components. */
class ImageViewModel : ViewModel()
