/*
 * A bookable time range with an ownership flag. Its equals and hashCode agree on start, end and
 * bookable.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

data class TimeSlot(
    var startTime: Date,
    var endTime: Date,
    var bookable: Boolean,
    var isMyBook: Boolean
) {
    // isMyBook is not part of slot identity
    override fun equals(other: Any?): Boolean = when (other) {
        is TimeSlot -> startTime.equals(other.startTime) && endTime.equals(other.endTime) && bookable.equals(
            other.bookable
        )
        else -> false
    }

    /**
     * Mixes the same three fields that equals compares, so slots that are equal always produce
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + bookable.hashCode()
        return result
    }
}
