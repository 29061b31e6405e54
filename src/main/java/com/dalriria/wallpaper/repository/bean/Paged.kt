/*
 * Wraps one page of list results with the total item and page counts.
 */
package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName

data class Paged<T>(
    val list: List<T> = emptyList(),
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("total_page") val totalPage: Int = 0
)
