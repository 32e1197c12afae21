/*
 * Singleton function copying an appointment list into a new mutable list, so adding or removing
 * items leaves the input list unchanged.
 */
package com.melterio.quaberex.presentation.inquiryDetail.view

import com.melterio.quaberex.data.entity.Appointment

private object MutableAppointmentListCopier : (List<Appointment>) -> MutableList<Appointment> {
    override fun invoke(it: List<Appointment>): MutableList<Appointment> {
        return it.toMutableList()
    }
}
