/*
 * Inverts a boolean flag, turning a bookable result into its opposite.
 */
package com.melterio.quaberex.presentation.shopDetail.viewModel

object NegateBoolean: (Boolean) -> Boolean {
    override fun invoke(isBookable: Boolean) = !isBookable
}
