/*
 * Callable taking Unit that calls requestReview on its held ContainerActivity.
 */
package com.melterio.quaberex.presentation.main.view

internal class ActivityReloader(private val activity: ContainerActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.requestReview()
    }
}
