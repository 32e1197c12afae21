package com.melterio.quaberex.presentation.book.bookDetail.viewModel

import android.util.Log
import java.util.Date

/**
 * True when the previous time is 0 or more than a full day before the current date.
 */
internal object DayGapChecker : (Pair<Date, Long?>) -> Boolean {
    override fun invoke(pair: Pair<Date, Long?>): Boolean {
        Log.d("ROUNDMEMBER_DEBUG current : ", "${pair.first} ${pair.first.time}")
        Log.d("ROUNDMEMBER_DEBUG 이전 : ", "${pair.second}")
        // A null second value is treated as 0 for logging here; the check below returns true for
        // null.
        val diff_date_millis: Long = pair.first.time - (pair.second ?: 0L)
        val diff_check_millis = pair.first.time - (pair.second ?: 0L)
        Log.d(
            "ROUNDMEMBER_DEBUG 차이 : ",
            "${diff_date_millis} ${diff_check_millis > 24 * 60 * 60 * 1000}"
        )
        // The comparison is strict. With current 90,000,000 and previous 3,600,000, the gap is
        // exactly 86,400,000, so the result is false.
        return pair.second?.let { date ->
            date == 0L || pair.first.time - pair.second!! > 1000L * 60L * 60L * 24L
        } ?: true
    }
}
