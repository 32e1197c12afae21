/*
 * Groups three optional integer amounts and an optional text description, each defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class LessonBookPrice(
    val price: Int? = null,
    val discount_price: Int? = null,
    val once_time: Int? = null,
    val desc: String? = null
)
