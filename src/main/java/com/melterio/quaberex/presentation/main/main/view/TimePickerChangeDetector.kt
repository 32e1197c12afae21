package com.melterio.quaberex.presentation.main.main.view

import app.binding.ShopDetailDebugTimeSelectBinding

internal class TimePickerChangeDetector(
    private val binding: ShopDetailDebugTimeSelectBinding
) : (Pair<Int, Int>) -> Boolean {
    /**
     * True when the hour or the minute differs; false only when both match.
     */
    override fun invoke(it: Pair<Int, Int>): Boolean =
        binding.timePicker.hour != it.first || binding.timePicker.minute != it.second
}
