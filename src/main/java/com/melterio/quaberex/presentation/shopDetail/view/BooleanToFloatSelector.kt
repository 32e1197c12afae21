/*
 * Maps a flag to a float: true gives 0f.
 */
package com.melterio.quaberex.presentation.shopDetail.view

internal class BooleanToFloatSelector(private val offset : Int) : (Boolean) -> Float {
  override fun invoke(flag: Boolean): Float {
    val local = flag
    // With offset 16, false yields 16.0f.
    return if (local) 0.0f else offset.toFloat()
  }
}
