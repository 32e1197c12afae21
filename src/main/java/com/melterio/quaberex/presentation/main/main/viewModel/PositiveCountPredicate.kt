/*
 * Returns true only for counts above zero; zero and negatives give false.
 */
package com.melterio.quaberex.presentation.main.main.viewModel

internal object PositiveCountPredicate : (Int) -> Boolean {
    override fun invoke(countIt: Int): Boolean = countIt > 0
}
