/*
 * Gson model of one page of comments: the regular list, a separate hot list and total counts, with
 * empty lists as defaults.
 */
package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName

data class PagedComment(
    val list: List<CommentItem.CommentBean> = emptyList(),
    @SerializedName("total_count")
    val totalCount: Int = 0,
    @SerializedName("total_page")
    val totalPage: Int = 0,
    @SerializedName("hot_list")
    val hotList: List<CommentItem.CommentBean> = emptyList()
)
