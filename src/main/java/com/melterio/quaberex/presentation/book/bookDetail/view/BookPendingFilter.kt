package com.melterio.quaberex.presentation.book.bookDetail.view

import com.melterio.quaberex.data.entity.Book
import java.util.Date
import util.DateUtil

// Successful bookings whose start date is still ahead; a missing or unparsable start date counts as ahead.
internal object BookPendingFilter : (Book) -> Boolean {
    /**
     * Compares against the current time on each call, so the result can change later.
     */
    override fun invoke(p1: Book) =
            p1.state == "success" && (p1.start_datetime?.let { DateUtil.removeTime(it)?.after(Date()) } ?: true)
}
