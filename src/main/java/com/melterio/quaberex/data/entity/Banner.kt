/*
 * Describes one banner; every field has a default, so it can be built with no arguments, and only
 * the two publication datetime strings may be null.
 */
package com.melterio.quaberex.data.entity

data class Banner(
    val isMock: Boolean = false,
    val id: Int = 0,
    val name: String = "",
    val banner_type: String = "",
    val description: String = "",
    val image: String = "",
    val logo_image: String = "",
    val link: String = "",
    val order: Int = 0,
    val use: Boolean = false,
    val pub_start_datetime: String? = null,
    val pub_end_datetime: String? = null,
)
