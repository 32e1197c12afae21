/*
 * Function object returning the logical negation of its Boolean argument.
 */
package com.melterio.quaberex.presentation.main.map.view

internal object BooleanNegator : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean) = !p1
}
