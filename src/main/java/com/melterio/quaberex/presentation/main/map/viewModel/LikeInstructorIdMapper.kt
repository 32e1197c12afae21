/*
 * Reduces liked-instructor records to their instructor ids, keeping input order and duplicates; an
 * empty input gives an empty list.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import com.melterio.quaberex.data.entity.LikeInstructor
import kotlin.jvm.functions.Function1

object LikeInstructorIdMapper : Function1<List<LikeInstructor>, List<Int>> {
    override fun invoke(it: List<LikeInstructor>): List<Int> {
        return it.map { instructor -> instructor.instructorId }
    }
}
