/*
 * Gson model of one result page whose list stays untyped, with total item and page counts.
 */
package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName

data class PagedAny(
    val list: Any? = null,
    @SerializedName("total_count")
    val totalCount: Int = 0,
    @SerializedName("total_page")
    val totalPage: Int = 0
)
