/*
 * Holds weekday, Saturday and Sunday schedule strings; each may be null.
 */
package com.melterio.quaberex.data.entity

data class PatchInstructorScheduleRequest(
    val weekDay: String?,
    val weekEndSat: String?,
    val weekEndSun: String?,
)
