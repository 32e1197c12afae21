package com.melterio.quaberex.presentation.drivingRangeDetail.view

import scrollevent.ScrollChangeEvent
import subject.EventSubject

/**
 * Pushes each event's scrollY value into the subject and drops the rest of the event.
 */
internal class ScrollYNotifier(
    private val subject: EventSubject<Int>,
) : Function1<ScrollChangeEvent, Unit> {
    override fun invoke(p1: ScrollChangeEvent) {
        subject.onNext(p1.scrollY())
    }
}
