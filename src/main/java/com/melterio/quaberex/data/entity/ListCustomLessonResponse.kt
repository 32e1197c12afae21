/*
 * One page of CustomLesson results; count, next and results all default to null.
 */
package com.melterio.quaberex.data.entity

data class ListCustomLessonResponse(

    val count: Int? = null,
    val next: String? = null,
    val results: List<CustomLesson>? = null,
)
