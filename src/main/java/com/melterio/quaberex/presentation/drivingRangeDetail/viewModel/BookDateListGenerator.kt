/*
 * Builds `count` consecutive daily BookDate values from a start epoch time in milliseconds.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

import app.quaberex.util.AppUtils
import com.melterio.quaberex.data.entity.BookDate

internal class BookDateListGenerator(private val count: Int) : (Long) -> List<BookDate> {
    /**
     * Day i is the start plus i times 86,400,000 ms, so a count of 3 gives three days and a count
     * of zero or less gives an empty list.
     */
    public override operator fun invoke(startEpochTime: Long): List<BookDate> =
        (0 until count)
            .map { startEpochTime + 24 * 60 * 60 * 1000L * it }
            .map { AppUtils.changeEpochTimeToBookDate(it) }
}
