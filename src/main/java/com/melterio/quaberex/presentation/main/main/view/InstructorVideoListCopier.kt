/*
 * Builds a new mutable list of the same video objects, so adding or removing entries there leaves
 * the input unchanged.
 */
package com.melterio.quaberex.presentation.main.main.view

import com.melterio.quaberex.data.entity.InstructorVideo

object InstructorVideoListCopier : (List<InstructorVideo>) -> List<InstructorVideo> {
    override fun invoke(instructorVideos: List<InstructorVideo>): List<InstructorVideo> {
        return instructorVideos.toMutableList()
    }
}
