/*
 * Builds dayCount BookDate entries, one per day, by stepping a Long epoch time forward a day at a
 * time and converting each step.
 */
package com.melterio.quaberex.presentation.shopDetail.viewModel

import com.melterio.quaberex.data.entity.BookDate
import app.quaberex.util.ConvertUtils

// Class for preparing bookDateList
internal class BookDateListGenerator(private val dayCount: Int) : Function1<Long, List<BookDate>> {
    private val DAY_MILLISECONDS = 86400000L

    override fun invoke(startEpochTime: Long): List<BookDate> {
        // For dayCount 3 and start S this yields S, S+1 day and S+2 days; zero or negative
        // dayCount gives an empty list.
        return (0 until dayCount).map {
            startEpochTime + it * DAY_MILLISECONDS
        }.map {
            ConvertUtils.changeEpochTimeToBookDate(it)
        }
    }
}
