/*
 * Shallow-copies an instructor search history list into a new mutable list that still holds the
 * same entries.
 */
package com.melterio.quaberex.presentation.mapSearch.view

import com.melterio.quaberex.data.entity.InstructorSearchHistory

private object InstructorSearchHistoryListCopier : (List<InstructorSearchHistory>) -> List<InstructorSearchHistory> {
    override fun invoke(list: List<InstructorSearchHistory>): List<InstructorSearchHistory> = list.toMutableList()
}
