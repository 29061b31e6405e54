package follow

/** What the follow list says when it has no one. */
object EmptyState : () -> String {
    override fun invoke() = "没有找到关注的人"
}
