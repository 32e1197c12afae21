/*
 * Turns each view scroll-change event into its vertical offset and pushes that into a shared
 * subject, so its subscribers get scrollY values in event order.
 */
package com.melterio.quaberex.presentation.member.view

import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding3.view.ViewScrollChangeEvent

/**
 * The caller creates and subscribes to the subject; this class only emits into it.
 */
internal class ScrollYEmitter(private val scrollYSubject: PublishSubject<Int>) : (ViewScrollChangeEvent) -> Unit {
    override fun invoke(evt: ViewScrollChangeEvent) {
        scrollYSubject.onNext(evt.scrollY)
    }
}
