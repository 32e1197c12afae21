/*
 * Returns a new mutable list holding the same instructor objects; the elements themselves are not
 * copied.
 */
package com.melterio.quaberex.presentation.main.main.view

import com.melterio.quaberex.data.entity.Instructor

object InstructorListCopier : (List<Instructor>) -> List<Instructor> {
    override fun invoke(instructors: List<Instructor>): List<Instructor> {
        return instructors.toMutableList()
    }
}
