package com.melterio.quaberex.data.entity

import java.util.Date

/**
 * Every field is nullable and defaults to null, so QuaberexMoney() with no arguments is allowed.
 */
data class QuaberexMoney(
    val idx: Int?=null,
    val name: String?=null,
    val amount: Int?=null,
    val category: String?=null,
    val reg_date: Date?=null,
    val upd_date: Date?=null
)
