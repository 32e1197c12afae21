/*
 * Picks at most the first ten instructors from an instructor list response, in response order.
 */
package com.melterio.quaberex.presentation.main.main.viewModel

import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorListResponse

private object TopInstructorsSelector : (InstructorListResponse) -> List<Instructor> {
    override fun invoke(response: InstructorListResponse): List<Instructor> {
        // Null results count as empty.
        val results = response.results ?: emptyList()
        return results.take(10)
    }
}
