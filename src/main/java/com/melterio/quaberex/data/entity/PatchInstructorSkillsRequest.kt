/*
 * Wraps the instructor skills as one non-null string in a request object.
 */
package com.melterio.quaberex.data.entity

data class PatchInstructorSkillsRequest(
    val skills: String,
)
