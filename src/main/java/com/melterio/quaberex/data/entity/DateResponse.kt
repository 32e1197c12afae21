/*
 * Carries one datetime value as a raw, unparsed string.
 */
package com.melterio.quaberex.data.entity

data class DateResponse(
    val datetime: String
)
