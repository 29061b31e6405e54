@file:JvmName("ResourceKt")

package com.dalriria.wallpaper.repository.bean

import com.bumptech.glide.c_2

/**
 * An Exception from block is replaced by c_2.O0(ex), which must be non-null; finally runs either
 * way.
 */
inline fun <T> runApi(
    `finally`: () -> Unit = {},
    block: () -> Resource<T>
): Resource<T> =
    try {
        block()
    } catch (ex: Exception) {
        c_2.O0(ex)!!
    } finally {
        `finally`()
    }
