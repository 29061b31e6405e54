package com.dalriria.wallpaper.beans.ret

import com.common.baselib.customview.BaseModelBean

/** Where a phone number is, as the server knows it. */
class PhoneBelongBean(val belong: String? = null) : BaseModelBean()
