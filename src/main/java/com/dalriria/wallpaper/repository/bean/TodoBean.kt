/*
 * Holds editable content text alongside a mutable boolean checked flag.
 */
package com.dalriria.wallpaper.repository.bean

data class TodoBean(
    var content: String,
    var isCheck: Boolean
)
