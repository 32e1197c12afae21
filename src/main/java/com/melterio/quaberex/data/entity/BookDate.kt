/*
 * Holds one calendar day with its weekday label and epoch milliseconds, and prints it as compact,
 * dashed or month-day text. next and prev shift by one day and rebuild the date through AppUtils.
 */
package com.melterio.quaberex.data.entity

import app.quaberex.util.AppUtils

data class BookDate(
    val year: Int,
    val month: Int,
    val date: Int,
    val weekDay: String,
    val epochTime: Long,
) {

    /**
     * 20250814 형식의 날짜 텍스트 출력
     */
    fun toDateText(): String {
        return "$year${String.format("%02d", month)}${String.format("%02d", date)}"
    }

    /**
     * 2025-08-14 형식의 날짜 텍스트 출력
     */
    fun toDateQueryText(): String {
        return "$year-${String.format("%02d", month)}-${String.format("%02d", date)}"
    }

    /**
     * 2월 4일 (금) 형식의 날짜 출력
     */
    fun toDrivingRangeBookDateText(): String {
        return "${month}월 ${date}일 ($weekDay)"
    }

    fun isSameDate(date: String): Boolean {
        // Drops any time part, so 2025-08-14T09:00 becomes 20250814 to match toDateText.
        val target = date.split("T")[0].replace("-", "")
        return toDateText() == target
    }

    fun next(): BookDate {
        // One day is 86,400,000 ms, which fits in Int before it is added to the Long.
        val nextEpochTime = this.epochTime + 24 * 60 * 60 * 1000

        return AppUtils.changeEpochTimeToBookDate(nextEpochTime)
    }

    fun prev(): BookDate {
        val prevEpochTime = this.epochTime + (-1 * 24 * 60 * 60 * 1000)

        return AppUtils.changeEpochTimeToBookDate(prevEpochTime)
    }
}
