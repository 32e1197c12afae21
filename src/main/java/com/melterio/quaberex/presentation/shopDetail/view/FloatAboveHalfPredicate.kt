/*
 * Tests whether a float exceeds one half; exactly 0.5 gives false.
 */
package com.melterio.quaberex.presentation.shopDetail.view

internal object FloatAboveHalfPredicate : (Float) -> Boolean {
  override fun invoke(value: Float): Boolean {
    return (value > 0.5)
  }
}
