/*
 * Appends the entries from InstructorFilter.getOrderingList to the caller's filter list in place,
 * then returns that same list.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import com.melterio.quaberex.data.entity.InstructorFilter
import kotlin.jvm.functions.Function1

object InstructorFilterSorter : Function1<MutableList<InstructorFilter>, MutableList<InstructorFilter>> {
    override fun invoke(it: MutableList<InstructorFilter>): MutableList<InstructorFilter> {
        // This changes the argument itself, so each call appends another copy of whatever
        // getOrderingList returns.
        it.addAll(InstructorFilter.getOrderingList())
        return it
    }
}
