/*
 * Holds one comment as a value: author fields, text, date, flags and an optional list of nested
 * replies. Equality is written out by hand over every property, so two comments match only when
 * all fields and their reply lists match.
 */
package com.melterio.quaberex.data.entity

data class Comment(
    val id: Int,
    val userid: String,
    val content: String,
    val reg_date: String,
    val is_owner: Boolean,
    val is_quaberex: Boolean,
    val nickname: String,
    val author_thumbnail: String? = null,
    val children_comment: List<NestedComment>? = emptyList(),
    val is_deleted: Boolean? = null,
    val is_blind: Boolean? = null
) {
    override fun equals(other: Any?): Boolean {
        // The as? cast yields null for a null or non-Comment argument, so the check below returns
        // false then.
        val otherComment = other as? Comment
        return otherComment != null &&
                id == otherComment.id &&
                userid == otherComment.userid &&
                content == otherComment.content &&
                reg_date == otherComment.reg_date &&
                is_owner == otherComment.is_owner &&
                is_quaberex == otherComment.is_quaberex &&
                nickname == otherComment.nickname &&
                author_thumbnail == otherComment.author_thumbnail &&
                children_comment == otherComment.children_comment &&
                children_comment?.size == otherComment.children_comment?.size &&
                is_deleted == otherComment.is_deleted &&
                is_blind == otherComment.is_blind
    }
}
