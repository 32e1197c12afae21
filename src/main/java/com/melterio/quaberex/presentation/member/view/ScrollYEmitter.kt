package com.melterio.quaberex.presentation.member.view

import kz.b_2
import yb.z_2

internal class ScrollYEmitter(private val scrollYSubject: b_2<Int>) : (z_2) -> Unit {
    /**
     * Emits exactly one value, the event's scrollY, for each incoming event.
     */
    override fun invoke(evt: z_2) {
        scrollYSubject.onNext(evt.scrollY)
    }
}
