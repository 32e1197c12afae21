/*
 * Groups five nullable integer price fields, each null unless given, compared field by field for
 * equality.
 */
package com.melterio.quaberex.data.entity

data class Prices (
    val price:Int? = null,
    val discount_price :Int? = null,
    val max_price :Int? = null,
    val once_time:Int? = null,
    val lesson_count :Int? = null
)
