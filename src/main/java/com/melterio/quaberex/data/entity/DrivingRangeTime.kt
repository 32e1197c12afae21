package com.melterio.quaberex.data.entity

/**
 * As a data class, its hashCode uses the same three fields as the custom equals.
 */
data class DrivingRangeTime(
    val timeQty: Int? = null,
    val bookTime: String? = null,
    val bookDate: String? = null
) : DrivingRangeTimeSlot() {

    // Compares the booking date, time and quantity; a non-time object counts as all-null values
    override fun equals(other: Any?): Boolean {
        return bookDate == (other as? DrivingRangeTime)?.bookDate &&
                bookTime == (other as? DrivingRangeTime)?.bookTime &&
                timeQty == (other as? DrivingRangeTime)?.timeQty
    }
}
