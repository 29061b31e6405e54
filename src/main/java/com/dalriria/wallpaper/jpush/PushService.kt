package com.dalriria.wallpaper.jpush

import cn.jpush.android.service.JCommonService

/**
 * Empty subclass, so all behaviour comes from JCommonService.
 */
class PushService : JCommonService()
