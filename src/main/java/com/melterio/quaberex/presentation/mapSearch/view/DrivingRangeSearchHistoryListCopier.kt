/*
 * Makes a shallow copy of a driving range search history list as a separate mutable list.
 */
package com.melterio.quaberex.presentation.mapSearch.view

import com.melterio.quaberex.data.entity.DrivingRangeSearchHistory

private object DrivingRangeSearchHistoryListCopier : (List<DrivingRangeSearchHistory>) -> List<DrivingRangeSearchHistory> {
    override fun invoke(list: List<DrivingRangeSearchHistory>): List<DrivingRangeSearchHistory> = list.toMutableList()
}
