/*
 * Copies a Boolean onto the current-time checkbox's checked state, callable as a plain function.
 */
package com.melterio.quaberex.presentation.main.main.view

import app.binding.ShopDetailDebugTimeSelectBinding

internal class CurrentTimeCheckBoxUpdater(
    private val binding: ShopDetailDebugTimeSelectBinding
) : (Boolean?) -> Unit {
    override fun invoke(it: Boolean?) {
        // The value must be non-null here.
        binding.currentTimeCheckBox.isChecked = it!!
    }
}
