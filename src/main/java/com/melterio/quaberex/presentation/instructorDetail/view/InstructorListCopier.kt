/*
 * Copies the instructor list into a new mutable list; the instructor objects themselves are
 * shared, not copied.
 */
package com.melterio.quaberex.presentation.instructorDetail.view

import com.melterio.quaberex.data.entity.Instructor

internal object InstructorListCopier : (List<Instructor>) -> List<Instructor> {
    override fun invoke(instructors: List<Instructor>): List<Instructor> {
        return instructors.toMutableList()
    }
}
