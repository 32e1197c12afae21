/*
 * Takes the list of lesson driving ranges out of a LessonDrivingRangeListResponse.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.LessonDrivingRangeListResponse
import kotlin.jvm.functions.Function1

object LessonDrivingRangeExtractor : Function1<LessonDrivingRangeListResponse, List<LessonDrivingRange>> {
    override fun invoke(it: LessonDrivingRangeListResponse): List<LessonDrivingRange> {
        // Returns the response's results field directly, with no orEmpty fallback like the one
        // InstructorListExtractor uses.
        return it.results
    }
}
