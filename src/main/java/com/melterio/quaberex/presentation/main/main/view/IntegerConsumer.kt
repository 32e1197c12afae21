/*
 * Accepts a nullable integer and ignores it, so every call does nothing.
 */
package com.melterio.quaberex.presentation.main.main.view

private object IntegerConsumer : (Int?) -> Unit {
    override fun invoke(p1: Int?) {}

}
