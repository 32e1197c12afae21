package com.melterio.quaberex.presentation.setting.view

import kz.b_2
import yb.z_2

/** @suppress */
internal class ScrollYObserver(private val scrollYSubject: b_2<Int>) : (z_2) -> Unit {
    /**
     * Forwards each event's scrollY value to scrollYSubject, one onNext call per event.
     */
    override fun invoke(p1: z_2) = scrollYSubject.onNext(p1.scrollY)
}
