package com.dalriria.wallpaper.repository.bean

import com.google.gson.annotations.SerializedName as b_2

/**
 * Sealed, so a when over CommentItem need only cover CommentBean and CommentTitle.
 */
sealed class CommentItem {

    /**
     * isZan and zanCount are the only mutable fields; only the reply fields may be null.
     */
    data class CommentBean(
        val author: String,
        @b_2("author_image")
        val authorImage: String,
        val content: String,
        @b_2("create_time")
        val createTime: String,
        val id: String,
        @b_2("is_zan")
        var isZan: Int,
        val qid: String,
        val reply: String? = null,
        @b_2("reply_author")
        val replyAuthor: String? = null,
        @b_2("reply_id")
        val replyId: String? = null,
        @b_2("show_time")
        val showTime: String,
        val status: String,
        @b_2("update_time")
        val updateTime: String,
        @b_2("wallpaper_id")
        val wallpaperId: String,
        @b_2("wallpaper_title")
        val wallpaperTitle: String,
        @b_2("zan_count")
        var zanCount: Int,
    ) : CommentItem()

    /**
     * A plain class, not a data class, so two titles are equal only by identity.
     */
    class CommentTitle(val title: String) : CommentItem()
}
