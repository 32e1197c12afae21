/*
 * Holds one instructor price option; every field is nullable and defaults to null.
 */
package com.melterio.quaberex.data.entity

data class InstructorPrice(
    val period: Int? = null,
    val one_time: Int? = null,
    val lesson_count: Double? = null,
    val price: Int? = null,
    val desc: String? = null
)
