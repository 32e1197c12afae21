package com.melterio.quaberex.presentation.golfClubDetail.view

import kz.b_2
import yb.z_2

internal class ScrollYForwarder(private val subject: b_2<Int>) : Function1<z_2, Unit> {
    override fun invoke(event: z_2) {
        // Only the vertical offset is passed on; the rest of the event is dropped.
        subject.onNext(event.scrollY)
    }
}
