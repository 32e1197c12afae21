/*
 * Forwards a selected index to the activity's delete confirmation.
 */
package com.melterio.quaberex.presentation.post.view

internal class IndexSelectionListener(
	private val `$activity`: PostActivity,
) : (Int) -> Unit {
	override fun invoke(p1: Int) {
		`$activity`.showDeleteConfirm(p1)
	}
}
