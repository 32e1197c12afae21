/*
 * Answers true when the hour and minute pair differs from the time picker in either field; a
 * picker at 10:30 against (10, 45) gives true.
 */
package com.melterio.quaberex.presentation.main.main.view

import app.binding.ShopDetailDebugTimeSelectBinding

class TimePickerChangedFilter(
    private val binding: ShopDetailDebugTimeSelectBinding
) : (Pair<Int, Int>) -> Boolean {
    override fun invoke(p1: Pair<Int, Int>): Boolean {
        return binding.timePicker.hour != p1.first || binding.timePicker.minute != p1.second
    }
}
