package bridge

/** What holds on to the account and lets go of it once the account is removed. */
interface DestroyBridge {
    fun release()
}
