/*
 * Accepts a Unit value and does nothing with it.
 */
package com.melterio.quaberex.presentation.main.map.view

object UnitSink : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {

    }
}
