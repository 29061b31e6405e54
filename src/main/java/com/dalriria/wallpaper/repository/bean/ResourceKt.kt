@file:JvmName("ResourceKt")

package com.dalriria.wallpaper.repository.bean

import util.AppHelper

/**
 * An Exception from block is replaced by AppHelper.failureOf(ex); finally runs either
 * way.
 */
inline fun <T> runApi(
    `finally`: () -> Unit = {},
    block: () -> Resource<T>
): Resource<T> =
    try {
        block()
    } catch (ex: Exception) {
        AppHelper.failureOf(ex)
    } finally {
        `finally`()
    }
