/*
 * Holds an instructor's id, name and two image strings, all optional.
 */
package com.melterio.quaberex.data.entity

/**
 * Every field defaults to null, so an empty instance is valid.
 */
data class PaymentListInstructor(
    val id: Int? = null,
    val name: String? = null,
    val profile_thumbnail: String? =null,
    val profile_image1: String? = null
)
