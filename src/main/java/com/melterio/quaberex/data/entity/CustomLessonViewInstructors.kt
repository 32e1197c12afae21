/*
 * Pairs an optional count with an optional list of thumbnail strings, both null by default.
 */
package com.melterio.quaberex.data.entity

data class CustomLessonViewInstructors (
    val count: Int? = null,
    val thumbnails: List<String>? = null
)
