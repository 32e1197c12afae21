/*
 * Pairs optional comment text with its registration date. Both default to null.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

data class OwnerComment(
    val comment: String? = null,
    val reg_date: Date? = null
)
