/*
 * Record of one notice; all six fields are required and non-null.
 */
package com.melterio.quaberex.data.entity

data class Notice(
    val id: Int,
    val title: String,
    val content: String,
    val reg_date: String,
    val upd_date: String,
    val new: Boolean
)
