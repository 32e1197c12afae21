package com.melterio.quaberex.presentation.main.main.view

import com.melterio.quaberex.data.entity.Instructor

internal object InstructorListCopier : (List<Instructor>) -> List<Instructor> {
    /**
     * Shallow copy: a new mutable list holding the same Instructor objects.
     */
    override fun invoke(p1: List<Instructor>): List<Instructor> = p1.toMutableList()
}
