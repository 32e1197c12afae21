/*
 * Carries exactly one required curriculum string and no other fields.
 */
package com.melterio.quaberex.data.entity

data class PatchInstructorCurriculumRequest(
    val curriculum: String
)
