/*
 * Pushes the vertical offset of each view scroll event into the given subject for its subscribers.
 */
package com.melterio.quaberex.presentation.shopDetail.view

import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding3.view.ViewScrollChangeEvent

class ScrollYForwarder(private val subject: PublishSubject<Int>) : (ViewScrollChangeEvent) -> Unit {
    override fun invoke(event: ViewScrollChangeEvent) {
        subject.onNext(event.scrollY)
    }
}
