/*
 * Singleton predicate answering true only when the given appointment list has no elements.
 */
package com.melterio.quaberex.presentation.inquiryDetail.view

import com.melterio.quaberex.data.entity.Appointment

private object AppointmentListEmptyCheck : (List<Appointment>) -> Boolean {
        override fun invoke(it: List<Appointment>): Boolean {
            return it.isEmpty()
        }
    }
