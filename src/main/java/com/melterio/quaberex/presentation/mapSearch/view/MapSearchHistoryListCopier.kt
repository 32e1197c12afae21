/*
 * Copies a map search history list into a new mutable list holding the same entries.
 */
package com.melterio.quaberex.presentation.mapSearch.view

import com.melterio.quaberex.data.entity.MapSearchHistory

private object MapSearchHistoryListCopier : (List<MapSearchHistory>) -> List<MapSearchHistory> {
    override fun invoke(list: List<MapSearchHistory>): List<MapSearchHistory> = list.toMutableList()
}
