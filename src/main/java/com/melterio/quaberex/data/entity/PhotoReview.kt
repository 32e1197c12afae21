/*
 * Holds a photo review's id, image and thumbnail references and post number, with equality
 * replaced so that entries flagged as mock match nothing.
 */
package com.melterio.quaberex.data.entity

data class PhotoReview(
    val isMock: Boolean? = null,
    val id: Int? = null,
    val image: String? = null,
    val thumbnail: String? = null,
    val post: Int? = null
) {
    // Mock entries never compare equal, not even to themselves
    override fun equals(other: Any?): Boolean {
        val review = other as? PhotoReview ?: return false
        // A null and a false isMock still differ, so two such entries are unequal.
        return isMock != true && review.isMock != true &&
                review.isMock == isMock && review.id == id &&
                review.image == image && review.thumbnail == thumbnail &&
                review.post == post
    }
}
