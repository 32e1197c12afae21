package com.melterio.quaberex.presentation.post.view

import com.melterio.quaberex.data.entity.Comment
import com.melterio.quaberex.data.entity.Review

/**
 * Keeps owned comments in their original order; an empty comment set yields an empty list.
 */
internal object OwnedCommentsFilter : (Review) -> List<Comment> {
	override fun invoke(p1: Review): List<Comment> {
		// A missing deletion flag counts as not deleted
		return p1.comment_set.filter { it.is_owner }.filter { it.is_deleted != true }
	}
}
