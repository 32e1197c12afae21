package com.melterio.quaberex.presentation.shopDetail.viewModel

import com.melterio.quaberex.data.entity.Day
import app.quaberex.util.ConvertUtils

// Class for converting day to index
internal object FirstWeekDayIndex : Function1<List<Day>, Float> {
    /**
     * Only the first day's day_of_week is used; an empty list throws IndexOutOfBoundsException.
     */
    override fun invoke(it: List<Day>): Float {
        // Convert day to index
        return ConvertUtils.dayToIndex(it[0].day_of_week)
    }
}
