package com.melterio.quaberex.data.entity

/**
 * As a data class, its hashCode uses the same three fields as the custom equals.
 */
data class DrivingRangeTime(
    val timeQty: Int? = null,
    val bookTime: String? = null,
    val bookDate: String? = null
) : DrivingRangeTimeSlot() {

    // Compares the booking date, time and quantity; a non-time object is never equal
    override fun equals(other: Any?): Boolean {
        if (other !is DrivingRangeTime) return false
        return bookDate == (other as? DrivingRangeTime)?.bookDate &&
                bookTime == (other as? DrivingRangeTime)?.bookTime &&
                timeQty == (other as? DrivingRangeTime)?.timeQty
    }
}
