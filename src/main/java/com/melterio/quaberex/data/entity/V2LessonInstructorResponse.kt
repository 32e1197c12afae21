/*
 * Wraps a V2LessonInstructor payload with a message, and either one may be null.
 */
package com.melterio.quaberex.data.entity

data class V2LessonInstructorResponse(
    val message: String? = null,
    val data: V2LessonInstructor? = null
)
