/*
 * Holds an optional message that is null by default, so construction needs no arguments.
 */
package com.melterio.quaberex.data.entity

data class CreateCustomLessonResponse(
    val message: String? = null
)
