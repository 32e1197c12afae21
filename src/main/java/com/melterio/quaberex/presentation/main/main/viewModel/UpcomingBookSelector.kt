/*
 * Chooses the earliest booking still in the future, else the latest-starting one, else an empty
 * TodayBook.
 */
package com.melterio.quaberex.presentation.main.main.viewModel

import app.quaberex.util.AppUtils
import com.melterio.quaberex.data.entity.TodayBook
import java.util.Date

internal object UpcomingBookSelector : (List<TodayBook>) -> TodayBook {
    override fun invoke(todayBooks: List<TodayBook>): TodayBook {
        // A null start_datetime never passes the future filter and counts as time zero in the
        // fallback.
        return todayBooks
            .filter { it.start_datetime?.let { startDatetime -> Date().before(AppUtils.convertTimeToDate(startDatetime)) } == true }
            .minByOrNull { it.start_datetime?.let(AppUtils::convertTimeToDate)?.time ?: Long.MIN_VALUE }
            ?: todayBooks.maxByOrNull { it.start_datetime?.let(AppUtils::convertTimeToDate)?.time ?: 0L }
            ?: TodayBook()
    }
}
