/*
 * Carries exactly one required career string and no other fields.
 */
package com.melterio.quaberex.data.entity

data class PatchInstructorCareerRequest(
    val career: String
)
