package com.dalriria.wallpaper.beans.ret

import com.common.baselib.customview.BaseModelBean

/** The server's answer to a changed phone: the user, as JSON in data. */
class ChangePhoneBean : BaseModelBean()
