/*
 * Models entries of a comment list as a sealed hierarchy of Gson-mapped comment records and plain
 * titles, so a when over CommentItem must handle both kinds.
 */
package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName

sealed class CommentItem {

    /**
     * isZan and zanCount are the only var fields, so only these two can change in place after
     * parsing.
     */
    data class CommentBean(
        val author: String,
        @SerializedName("author_image")
        val authorImage: String,
        val content: String,
        @SerializedName("create_time")
        val createTime: String,
        val id: String,
        @SerializedName("is_zan")
        var isZan: Int,
        val qid: String,
        val reply: String? = null,
        @SerializedName("reply_author")
        val replyAuthor: String? = null,
        @SerializedName("reply_id")
        val replyId: String? = null,
        @SerializedName("show_time")
        val showTime: String,
        val status: String,
        @SerializedName("update_time")
        val updateTime: String,
        @SerializedName("wallpaper_id")
        val wallpaperId: String,
        @SerializedName("wallpaper_title")
        val wallpaperTitle: String,
        @SerializedName("zan_count")
        var zanCount: Int,
    ) : CommentItem()

    /**
     * Holds just a title string; not being a data class, it compares by identity.
     */
    class CommentTitle(val title: String) : CommentItem()
}
