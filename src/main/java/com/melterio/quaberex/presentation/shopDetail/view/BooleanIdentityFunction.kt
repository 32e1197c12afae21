/*
 * Passes a Boolean through unchanged, as a reusable function object.
 */
package com.melterio.quaberex.presentation.shopDetail.view

internal object BooleanIdentityFunction : (Boolean) -> Boolean {
  override fun invoke(flag: Boolean): Boolean {
    return flag
  }
}
