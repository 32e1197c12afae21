/*
 * Routes a delete action to the post view model: a null comment id reports the delete button
 * click, otherwise the delete-comment click for that id.
 */
package com.melterio.quaberex.presentation.post.view

internal class DeleteActionHandler(
	private val `$commentId`: Int?,
	private val `$activity`: PostActivity,
) : (Boolean) -> Unit {
	override fun invoke(p1: Boolean) {
		if (`$commentId` == null) {
			`$activity`.viewModel.onDeleteButtonClicked()
		} else {
			`$activity`.viewModel.onDeleteCommentClicked(
					`$commentId`
			)
		}
	}
}
