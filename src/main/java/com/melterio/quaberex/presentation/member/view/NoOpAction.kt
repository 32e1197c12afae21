/*
 * Function with no parameters whose call does nothing; being a class, each construction makes a
 * separate instance.
 */
package com.melterio.quaberex.presentation.member.view

internal class NoOpAction : () -> Unit {
    override fun invoke() {}
}
