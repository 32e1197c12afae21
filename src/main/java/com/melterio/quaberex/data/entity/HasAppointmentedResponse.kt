/*
 * Carries an optional Boolean Message and an optional reason, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class HasAppointmentedResponse(
    val Message: Boolean? = null,
    val reason: String? = null,
)
