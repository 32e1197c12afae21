/*
 * Holds an optional inquiry_id that defaults to null when it is not supplied.
 */
package com.melterio.quaberex.data.entity

data class CreateCustomLessonProposalResponse(
    val inquiry_id: Int? = null
)
