/*
 * Holds an optional message for a custom lesson deletion, null by default.
 */
package com.melterio.quaberex.data.entity

data class DeleteCustomLessonResponse(
    val message: String? = null
)
