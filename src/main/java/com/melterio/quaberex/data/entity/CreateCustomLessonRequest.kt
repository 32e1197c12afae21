/*
 * Wraps one required CustomLessonInfo value as the request's sole field.
 */
package com.melterio.quaberex.data.entity

data class CreateCustomLessonRequest(
    val info: CustomLessonInfo
)
