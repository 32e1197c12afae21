/*
 * An instructor attached to a payment; every field is optional and defaults to null.
 */
package com.melterio.quaberex.data.entity

data class PaymentInstructor(
        val id: Int? = null,
        val name: String? = null,
        val profile_thumbnail: String? = null,
        val profile_image1: String? = null
)
