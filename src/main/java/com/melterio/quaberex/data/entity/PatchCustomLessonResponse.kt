/*
 * Holds one optional message, which is null unless the constructor receives a value.
 */
package com.melterio.quaberex.data.entity

data class PatchCustomLessonResponse(
    val message: String? = null
)
