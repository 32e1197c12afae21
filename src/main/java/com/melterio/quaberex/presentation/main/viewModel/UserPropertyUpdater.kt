/*
 * Forwards an integer to AnalyticsTracker.updateUserProperty; a null input throws at the !!
 * assertion before any call.
 */
package com.melterio.quaberex.presentation.main.viewModel

import app.quaberex.util.AnalyticsTracker

internal object UserPropertyUpdater : Function1<Int?, Unit> {
    override fun invoke(p1: Int?) {
        AnalyticsTracker.updateUserProperty(p1!!)
    }
}
