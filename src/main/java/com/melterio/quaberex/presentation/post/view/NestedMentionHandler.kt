/*
 * Passes a nested mention's index, user id and nickname unchanged to the view model.
 */
package com.melterio.quaberex.presentation.post.view

internal class NestedMentionHandler(
	private val `$activity`: PostActivity,
) : (Int, String, String) -> Unit {
	override fun invoke(p1: Int, userId: String, nickName: String) {
		`$activity`.viewModel.onNestedMentionClicked(p1, userId, nickName)
	}
}
