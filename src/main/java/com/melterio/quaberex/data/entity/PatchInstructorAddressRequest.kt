/*
 * Carries an address and detailAddress, both required, plus an optional second pair that defaults
 * to null.
 */
package com.melterio.quaberex.data.entity

data class PatchInstructorAddressRequest(
    val address: String,
    val detailAddress: String,
    val address2: String? = null,
    val detailAddress2: String? = null
)
