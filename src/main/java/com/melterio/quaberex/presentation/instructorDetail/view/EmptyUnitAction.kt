/*
 * A function object taking no arguments that does nothing when invoked.
 */
package com.melterio.quaberex.presentation.instructorDetail.view

private object EmptyUnitAction : () -> Unit {
    override fun invoke() {
    }
}
