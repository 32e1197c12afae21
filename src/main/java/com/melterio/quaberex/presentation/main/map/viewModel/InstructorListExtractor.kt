/*
 * Takes the instructor list out of an InstructorListResponse.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorListResponse
import kotlin.jvm.functions.Function1

object InstructorListExtractor : Function1<InstructorListResponse, List<Instructor>> {
    override fun invoke(it: InstructorListResponse): List<Instructor> {
        // A null results field becomes an empty list, so callers never get null from here.
        return it.results.orEmpty()
    }
}
