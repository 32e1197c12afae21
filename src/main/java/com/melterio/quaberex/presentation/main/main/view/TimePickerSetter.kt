/*
 * Shows an hour-minute pair on the binding's time picker, and can be passed wherever a Pair
 * callback is expected.
 */
package com.melterio.quaberex.presentation.main.main.view

import android.widget.TimePicker
import app.binding.ShopDetailDebugTimeSelectBinding

internal class TimePickerSetter(
    private val `$binding`: ShopDetailDebugTimeSelectBinding,
) : (Pair<Int, Int>) -> Unit {
    override fun invoke(p1: Pair<Int, Int>) {
        val timePicker: TimePicker = this.`$binding`.timePicker
        // The first value is the hour and the second the minute, so (9, 30) shows 9:30.
        timePicker.setHour(p1.first)
        timePicker.setMinute(p1.second)
    }
}
