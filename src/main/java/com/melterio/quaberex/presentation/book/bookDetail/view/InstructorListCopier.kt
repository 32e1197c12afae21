/*
 * Returns a new mutable list of the same instructors; editing it leaves the input list unchanged.
 */
package com.melterio.quaberex.presentation.book.bookDetail.view

import com.melterio.quaberex.data.entity.Instructor

internal object InstructorListCopier : (List<Instructor>) -> List<Instructor> {
    override operator fun invoke(instructors: List<Instructor>): List<Instructor> {
        return instructors.toMutableList()
    }
}
