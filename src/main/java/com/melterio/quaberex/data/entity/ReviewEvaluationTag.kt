package com.melterio.quaberex.data.entity

data class ReviewEvaluationTag (
    val id: Int,
    val name: String?,
    val image_checked: String?,
    val image_unchecked: String?
) {
    // Tags are considered equal when their names match.
    override fun equals(other: Any?): Boolean {
        // Only name counts: id and both images are ignored, and two null names match.
        return other is ReviewEvaluationTag && name == other.name
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }
}
