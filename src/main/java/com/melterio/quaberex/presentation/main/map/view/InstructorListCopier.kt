/*
 * Returns a fresh list with the same Instructor elements, detached from later changes to the input
 * list.
 */
package com.melterio.quaberex.presentation.main.map.view

import com.melterio.quaberex.data.entity.Instructor

object InstructorListCopier : Function1<List<Instructor>, List<Instructor>> {
    override fun invoke(list: List<Instructor>): List<Instructor> {
        return list.toMutableList()
    }
}
