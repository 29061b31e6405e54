package com.dalriria.wallpaper.beans.ret

import com.common.baselib.customview.BaseModelBean
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean

/** A list of wallpapers (the guess-you-like list). */
class PaperListBean(val list: List<ImgWallpaperBean>? = null) : BaseModelBean()
