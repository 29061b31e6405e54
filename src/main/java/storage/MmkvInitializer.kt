package storage

import java.util.concurrent.atomic.AtomicBoolean

/** Whether MMKV was initialised in this process. */
object MmkvInitializer {
    @JvmField
    val initialized = AtomicBoolean(false)
}
