/*
 * One points history entry: name, point amount, and registration, update and expiry dates.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

data class PointHistory(
    val id: Int?,
    val reg_date: Date?,
    val upd_date: Date?,
    val name: String?,
    val point: Int?,
    val exp_date: Date?
)
