package com.melterio.quaberex.presentation.shopDetail.view

import kz.b_2
import yb.z_2

/**
 * Emits each event's scrollY into the subject, one value per event.
 */
class ScrollYForwarder(private val subject: b_2<Int>) : (z_2) -> Unit {
    override fun invoke(event: z_2) {
        subject.onNext(event.scrollY)
    }
}
