/*
 * Function object that returns its Boolean argument unchanged.
 */
package com.melterio.quaberex.presentation.shopDetail.view

private object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean) : Boolean {
        return p1
    }
}
