/*
 * Holds per-user rounding totals and dates, all kept as nullable, unparsed strings.
 */
package com.melterio.quaberex.data.entity

data class RoundingTime(
    val user_idx: String?,
    val total_rounding: String?,
    val first_rounding_date: String?,
    val user_name: String?,
    val reg_date: String?
)
