/*
 * Returns its Boolean argument unchanged, for use where a Boolean-to-Boolean function is expected.
 */
package com.melterio.quaberex.presentation.inquiryDetail.view

private object IdentityBooleanMapper : Function1<Boolean, Boolean> {
    override fun invoke(it: Boolean): Boolean = it
}
