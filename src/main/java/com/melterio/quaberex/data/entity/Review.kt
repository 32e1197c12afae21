/*
 * Models one review record with its comments, images, evaluation tags, owner comment and user, and
 * gives every field a default. equals and hashCode are overridden so that only a chosen subset of
 * fields decides equality. Within that subset, evaluation tags match by name alone, through
 * ReviewEvaluationTag's own equals.
 */
package com.melterio.quaberex.data.entity

/**
 * Because every field has a default, Review() can be built with no arguments. copy() is shallow,
 * so a copy shares the same comment_set and postimage_set list objects.
 */
data class Review (
    val isHeader: Boolean? = false,
    val idx : Int = -1,
    val content: String ="",
    val point : Double? = 0.0,
    val shop: Int = 0,
    val userid: String? = null,
    val reg_date : String = "",
    val upd_date : String? = null,
    val nickname : String = "",
    val comment_set: MutableList<Comment> = arrayListOf(),
    val comment_count : Int? = null,
    val postimage_set: MutableList<PostImage> = arrayListOf(),
    val certification: Boolean = false,

    val like_count: Int = 0,
    val is_liked: Boolean = false,
    val use: Boolean = false,
    val shop_id: String? = null,
    val shop_name: String? = null,
    val score: Int? = null,
    val rounding_date: String?="",
    val category: String = "",
    val author_thumbnail: String? = null,
    val sub_category: String? = null,
    val review_evaluation_tag: List<ReviewEvaluationTag>? = emptyList<ReviewEvaluationTag>(),
    val owner_comment: OwnerComment?=null,
    val user_book_count: Int?=null,
    val user: User?=null
) {
    // Only a subset of the fields takes part in equality.
    override fun equals(other: Any?): Boolean {
        // The safe cast yields null for null or any non-Review argument, which makes equals return
        // false.
        val review = other as? Review
        // Fields left out, such as nickname, reg_date and postimage_set, never affect equality.
        // review_evaluation_tag lists are compared element by element, so tags with equal names
        // count as equal.
        return review != null && isHeader == review.isHeader && idx == review.idx
                && content == review.content && point == review.point
                && shop == review.shop && userid == review.userid
                && comment_set == review.comment_set
                && comment_set.size == review.comment_set.size && certification == review.certification
                && like_count == review.like_count && is_liked == review.is_liked
                && score == review.score
                && review_evaluation_tag == review.review_evaluation_tag
                && comment_count == review.comment_count
                && owner_comment == review.owner_comment
    }

    // Hashes the same fields that equals compares; point is omitted since 0.0 and -0.0 compare equal.
    override fun hashCode(): Int {
        // Every hashed field is also compared in equals, so equal reviews always get equal hashes.
        // Null entries contribute 0 to the list's hash.
        return listOf(
            isHeader, idx, content, shop, userid, comment_set, certification,
            like_count, is_liked, score, review_evaluation_tag, comment_count, owner_comment
        ).hashCode()
    }
}
