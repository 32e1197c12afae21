/*
 * Sets the debug time-select binding's current-time check box to whatever boolean it is invoked
 * with.
 */
package com.melterio.quaberex.presentation.main.main.view

import app.binding.ShopDetailDebugTimeSelectBinding

class CurrentTimeCheckBoxSetter(
    private val binding: ShopDetailDebugTimeSelectBinding
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        binding.currentTimeCheckBox.isChecked = p1
    }
}
