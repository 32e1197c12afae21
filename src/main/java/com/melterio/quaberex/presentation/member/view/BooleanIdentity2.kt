package com.melterio.quaberex.presentation.member.view

internal object BooleanIdentity2 : (Boolean) -> Boolean {
    /**
     * Returns its argument unchanged, so as a predicate it accepts only true.
     */
    override fun invoke(b: Boolean): Boolean = b
}
