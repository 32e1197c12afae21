/*
 * Forwards each scroll-change event's vertical offset into the given subject as a plain integer.
 */
package com.melterio.quaberex.presentation.golfClubDetail.view

import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding3.view.ViewScrollChangeEvent

internal class ScrollYForwarder(private val subject: PublishSubject<Int>) : Function1<ViewScrollChangeEvent, Unit> {
    override fun invoke(event: ViewScrollChangeEvent) {
        // The horizontal offset and the old positions are discarded.
        subject.onNext(event.scrollY)
    }
}
