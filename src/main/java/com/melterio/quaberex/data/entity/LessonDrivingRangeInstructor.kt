/*
 * Groups five optional text fields describing an instructor, any of which may be null when absent.
 */
package com.melterio.quaberex.data.entity

data class LessonDrivingRangeInstructor(
    val name: String? = null,
    val profile_image: String? = null,
    val sex: String? = null,
    val category: String? = null,
    val age: String? = null
)
