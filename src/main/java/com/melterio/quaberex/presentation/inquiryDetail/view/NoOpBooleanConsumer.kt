/*
 * Accepts a Boolean and ignores it, always returning Unit with no side effect.
 */
package com.melterio.quaberex.presentation.inquiryDetail.view

private object NoOpBooleanConsumer : Function1<Boolean, Unit> {
    override fun invoke(p0: Boolean) = Unit
}
