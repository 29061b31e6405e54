package com.dalriria.wallpaper.beans.ret

import com.common.baselib.customview.BaseModelBean

/** A row of the me page's menu: its title, the route it opens, and its statistics name. */
class MineBean(val title: String?, val scheme: String, val trackStr: String) : BaseModelBean()
