/*
 * Pushes the vertical scroll offset of each scroll change event into a PublishSubject for its
 * subscribers.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

import com.jakewharton.rxbinding3.view.ViewScrollChangeEvent
import io.reactivex.subjects.PublishSubject

internal class ScrollYNotifier(
    private val subject: PublishSubject<Int>,
) : Function1<ViewScrollChangeEvent, Unit> {
    override fun invoke(p1: ViewScrollChangeEvent) {
        subject.onNext(p1.scrollY)
    }
}
