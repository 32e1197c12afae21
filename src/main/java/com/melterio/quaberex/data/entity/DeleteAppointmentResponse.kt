/*
 * Holds an optional Message string for an appointment deletion, null by default.
 */
package com.melterio.quaberex.data.entity

data class DeleteAppointmentResponse(
    val Message: String? = null
)
