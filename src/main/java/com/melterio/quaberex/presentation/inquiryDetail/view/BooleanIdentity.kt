/*
 * Singleton Boolean function returning its argument unchanged: true gives true, false gives false.
 */
package com.melterio.quaberex.presentation.inquiryDetail.view

private object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean {
        return it
    }
}
