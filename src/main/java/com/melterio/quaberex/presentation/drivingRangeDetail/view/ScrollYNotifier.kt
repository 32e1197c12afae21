package com.melterio.quaberex.presentation.drivingRangeDetail.view

import com.jakewharton.rxbinding3.view.ViewScrollChangeEvent as ScrollChangeEvent
import io.reactivex.subjects.PublishSubject as EventSubject

/**
 * Pushes each event's scrollY value into the subject and drops the rest of the event.
 */
internal class ScrollYNotifier(
    private val subject: EventSubject<Int>,
) : Function1<ScrollChangeEvent, Unit> {
    override fun invoke(p1: ScrollChangeEvent) {
        subject.onNext(p1.scrollY)
    }
}
