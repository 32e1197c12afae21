/*
 * Answers true only when the boolean differs from the check box's state, so true against a checked
 * box gives false.
 */
package com.melterio.quaberex.presentation.main.main.view

import app.binding.ShopDetailDebugTimeSelectBinding

class CurrentTimeToggleFilter(
    private val binding: ShopDetailDebugTimeSelectBinding
) : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean {
        return !(p1 == binding.currentTimeCheckBox.isChecked)
    }
}
