/*
 * Describes one instructor row for a custom lesson. Its mutable type tag takes a companion
 * constant and defaults to the divider value. All other fields are optional, and price holds a
 * Prices object.
 */
package com.melterio.quaberex.data.entity

data class CustomLessonInstructor (
    var type: Int = VIEW_TYPE_DIVIDER,
    val instructor_id: Int? = null,
    val name: String? = null,
    val sex: String? = null,
    val address: String? = null,
    val thumbnail: String? = null,
    val review_count: Int? = null,
    val avg_point: Double? = null,
    val price: Prices? = null,
    val kcd_lesson: Boolean? = null,
    val first_chat: String? = null,
    val inquiry_id: Int? = null
) {
    // Price is not part of equality.
    override fun equals(other: Any?): Boolean {
        // Two instances that differ only in price compare equal, so a list diff or set treats a
        // price change as no change.
        return other is CustomLessonInstructor &&
                other.type == type &&
                other.instructor_id == instructor_id &&
                other.name == name &&
                other.sex == sex &&
                other.address == address &&
                other.thumbnail == thumbnail &&
                other.review_count == review_count &&
                other.avg_point == avg_point &&
                other.kcd_lesson == kcd_lesson &&
                other.first_chat == first_chat &&
                other.inquiry_id == inquiry_id
    }

    // Hashes the same properties that equals compares, so price is left out here too.
    override fun hashCode(): Int {
        // List hashCode combines element hashes in order, and nulls contribute zero, so equal
        // objects always hash alike.
        return listOf(
            type, instructor_id, name, sex, address, thumbnail,
            review_count, avg_point, kcd_lesson, first_chat, inquiry_id
        ).hashCode()
    }

    companion object {
        /**
         * The row kinds are 0 for proposed, 1 for view and 2 for divider; these are plain vals,
         * not const.
         */
        val VIEW_TYPE_PROPOSED_INSTRUCTOR = 0
        val VIEW_TYPE_VIEW_INSTRUCTOR = 1
        val VIEW_TYPE_DIVIDER = 2
    }
}
