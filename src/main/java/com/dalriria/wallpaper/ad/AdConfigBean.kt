package com.dalriria.wallpaper.ad

import com.common.baselib.customview.BaseModelBean

/** The app's own ad: its picture, the link that a tap opens, and how many seconds it shows. */
class AdConfigBean(val ori_img: String? = null, val ori_url: String? = null, val seconds: Int = 0) : BaseModelBean()
