/*
 * Holds one calendar date with its weekday, compares dates by month and day only, and formats them
 * as zero-padded strings.
 */
package com.melterio.quaberex.data.entity

data class Day(
    val month: Int,
    val day: Int,
    val weekday: Int,
    val day_of_week: String,
    val year: Int
) {
    override fun equals(other: Any?): Boolean {
        if (other !is Day) {
            return false
        }
        // Year and weekday are ignored, so the same month and day match across different years.
        return other.day == this.day && other.month == this.month
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals; month 3, day 15 hashes to 31 * 3 + 15 = 108.
        return 31 * month + day
    }

    // 날짜를 "yyyyMMdd" 형식의 문자열로 변환하는 함수
    fun toDateFormat(): String {
        // Year 2024, month 3, day 5 gives 20240305.
        return String.format("%04d%02d%02d", year, month, day)
    }

    // 날짜를 "YYYY-MM-DD" 형식의 문자열로 변환하는 함수
    fun toGolfClubDate(): String {
        return String.format("%04d-%02d-%02d", year, month, day)
    }

}
