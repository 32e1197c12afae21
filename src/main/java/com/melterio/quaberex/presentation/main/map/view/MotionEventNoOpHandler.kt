/*
 * Accepts a possibly null touch event and does nothing with it.
 */
package com.melterio.quaberex.presentation.main.map.view

import android.view.MotionEvent

internal object MotionEventNoOpHandler : (MotionEvent?) -> Unit {
    override fun invoke(p1: MotionEvent?) {
    }
}
