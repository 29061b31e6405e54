package core

import com.dalriria.wallpaper.service.AutoService

/** AutoService's companion: the service while it is connected. The Ints are not read. */
class ServiceCompanion(index: Int, mask: Int) {
    @JvmField
    var service: AutoService? = null

    fun isRunning() = service != null
}
