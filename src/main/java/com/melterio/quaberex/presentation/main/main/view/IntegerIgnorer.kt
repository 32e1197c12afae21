/*
 * Singleton callback that accepts a nullable Int and discards it.
 */
package com.melterio.quaberex.presentation.main.main.view

internal object IntegerIgnorer : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
    }
}
