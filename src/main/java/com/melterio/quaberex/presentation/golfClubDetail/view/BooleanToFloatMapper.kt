/*
 * Maps true to 0f and false to fallback as a float, so 1 gives 1f.
 */
package com.melterio.quaberex.presentation.golfClubDetail.view

internal class BooleanToFloatMapper(
	private val fallback: Int,
) : (Boolean) -> Float {
	override fun invoke(value: Boolean): Float = if (value) 0f else fallback.toFloat()
}
