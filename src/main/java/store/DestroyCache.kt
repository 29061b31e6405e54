package store

import bridge.DestroyBridge

/** The bridge that the account's removal releases; nothing in the app sets one yet. */
object DestroyCache {
    @JvmField
    var bridge: DestroyBridge? = null
}
