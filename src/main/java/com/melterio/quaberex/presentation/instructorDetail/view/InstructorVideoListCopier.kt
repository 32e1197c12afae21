/*
 * A function object turning a read-only list of instructor videos into a mutable one.
 */
package com.melterio.quaberex.presentation.instructorDetail.view

import com.melterio.quaberex.data.entity.InstructorVideo

private object InstructorVideoListCopier : (List<InstructorVideo>) -> MutableList<InstructorVideo> {
    /**
     * Builds a new list, so changes to it never reach the input.
     */
    override fun invoke(list: List<InstructorVideo>): MutableList<InstructorVideo> = list.toMutableList()
}
