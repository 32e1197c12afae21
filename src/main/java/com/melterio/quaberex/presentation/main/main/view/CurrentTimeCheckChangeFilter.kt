/*
 * Tests whether a Boolean differs from the current-time checkbox's checked state.
 */
package com.melterio.quaberex.presentation.main.main.view

import app.binding.ShopDetailDebugTimeSelectBinding

internal class CurrentTimeCheckChangeFilter(
    private val binding: ShopDetailDebugTimeSelectBinding
) : (Boolean) -> Boolean {
    /**
     * For example, true against a checked box yields false.
     */
    override fun invoke(it: Boolean): Boolean = it != binding.currentTimeCheckBox.isChecked
}
