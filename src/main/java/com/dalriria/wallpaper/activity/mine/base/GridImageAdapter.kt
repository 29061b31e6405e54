package com.dalriria.wallpaper.activity.mine.base

/** The grid of the "mine" wallpaper lists; the React Native pages hold one without using it. */
class GridImageAdapter
