/*
 * Wraps one nullable integer, once_period_cheapest_credit, which defaults to null when omitted.
 */
package com.melterio.quaberex.data.entity

data class Price(
    val once_period_cheapest_credit:Int? = null

)
