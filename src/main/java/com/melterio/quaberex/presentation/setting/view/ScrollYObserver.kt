/*
 * Feeds each view scroll-change event's vertical offset into the supplied PublishSubject.
 */
package com.melterio.quaberex.presentation.setting.view

import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding3.view.ViewScrollChangeEvent

/** @suppress */
internal class ScrollYObserver(private val scrollYSubject: PublishSubject<Int>) : (ViewScrollChangeEvent) -> Unit {
    /**
     * Horizontal and previous scroll positions are discarded.
     */
    override fun invoke(p1: ViewScrollChangeEvent) = scrollYSubject.onNext(p1.scrollY)
}
