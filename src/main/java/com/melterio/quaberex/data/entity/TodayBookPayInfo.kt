/*
 * Describes one payment-info entry as four nullable strings, all defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class TodayBookPayInfo(
    val name: String? = null,
    val type: String? = null,
    val value: String? = null,
    val content: String? = null
)
