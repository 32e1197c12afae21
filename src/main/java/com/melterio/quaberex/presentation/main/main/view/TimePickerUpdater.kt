/*
 * Sets the debug time picker's hour from the pair's first value and its minute from the second.
 */
package com.melterio.quaberex.presentation.main.main.view

import app.binding.ShopDetailDebugTimeSelectBinding

class TimePickerUpdater(
    private val binding: ShopDetailDebugTimeSelectBinding
) : (Pair<Int, Int>) -> Unit {
    override fun invoke(p1: Pair<Int, Int>) {
        binding.timePicker.hour = p1.first
        binding.timePicker.minute = p1.second
    }
}
