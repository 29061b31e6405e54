package adapter

/** The screen that a follow list's rows belong to; the rows open the person and follow or unfollow them themselves. */
interface OnFollowListener
