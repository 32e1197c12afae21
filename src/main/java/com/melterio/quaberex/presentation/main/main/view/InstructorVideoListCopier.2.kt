package com.melterio.quaberex.presentation.main.main.view

import com.melterio.quaberex.data.entity.InstructorVideo

internal object InstructorVideoListCopier : (List<InstructorVideo>) -> List<InstructorVideo> {
    /**
     * Returns a new list, so later changes to the input don't show here.
     */
    override fun invoke(it: List<InstructorVideo>): List<InstructorVideo> = it.toMutableList()
}
