/*
 * Models a post together with its comment list. Its equals and hashCode skip isMock and
 * comment_set, so a copy that differs only in those two fields still counts as the same post.
 */
package com.melterio.quaberex.data.entity

data class ContentPost(
    val idx: Int = -1,
    val content: String? = null,
    val reg_date: String = "",
    val upd_date: String? = null,
    val title: String = "",
    val author: String? = null,
    val link: String = "",
    val thumbnail: String? = null,
    val isMock: Boolean = false,
    val comment_set: List<Comment>? = emptyList(),
    /** 게시글 작성자 회원 ID */
    val userid: String? = null,
    /** 원본 이미지 URL */
    val original_image: String? = null,
) {
    /** isMock과 comment_set은 비교하지 않는다. */
    override fun equals(other: Any?): Boolean {
        // The as? cast yields null for any other type, so equals returns false instead of
        // throwing.
        val post = other as? ContentPost
        return post != null && idx == post.idx && content == post.content &&
            reg_date == post.reg_date && upd_date == post.upd_date &&
            title == post.title && author == post.author &&
            link == post.link && thumbnail == post.thumbnail &&
            userid == post.userid && original_image == post.original_image
    }

    /**
     * Hashes exactly the fields that equals compares, so equal posts always share a hash code.
     */
    override fun hashCode(): Int =
        listOf(idx, content, reg_date, upd_date, title, author, link, thumbnail, userid, original_image).hashCode()
}
