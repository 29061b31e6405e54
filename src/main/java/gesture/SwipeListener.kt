package gesture

/** The lock screen's swipe: the layout closes the screen by itself, so there is nothing more to do. The Int is not read. */
class SwipeListener(index: Int) : () -> Unit {
    override fun invoke() {}
}
