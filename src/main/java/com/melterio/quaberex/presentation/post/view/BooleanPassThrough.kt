package com.melterio.quaberex.presentation.post.view

/**
 * Returns the flag unchanged, so true maps to true and false to false.
 */
internal object BooleanPassThrough : (Boolean) -> Boolean {
	override fun invoke(p1: Boolean): Boolean {
		return p1
	}
}
