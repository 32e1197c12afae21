package com.melterio.quaberex.presentation.book.bookDetail.view

import com.melterio.quaberex.data.entity.Book
import java.util.Date
import util.DateUtil

// True for bookings that are not successful or whose start day already lies in the past.
internal object UnstartedBookFilter : (Book) -> Boolean {
    override operator fun invoke(book: Book): Boolean {
        // Only the exact state "success" is date-checked; anything else passes.
        if (book.state == "success") {
            val startDatetime: String? = book.start_datetime
            val startDate = if (startDatetime != null) DateUtil.removeTime(startDatetime) else null
            if (startDate != null) {
                val nowDate: Date = Date()
                if (startDate.before(nowDate)) {
                    return true
                }
            }
            // Also reached when start_datetime or its date is null, so undated bookings fail.
            return false
        }

        return true
    }
}
