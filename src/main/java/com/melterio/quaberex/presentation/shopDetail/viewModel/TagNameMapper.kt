/*
 * Turns evaluation tags into their names, in the same order, dropping tags whose name is null or
 * empty.
 */
package com.melterio.quaberex.presentation.shopDetail.viewModel

import com.melterio.quaberex.data.entity.ReviewEvaluationTag

object TagNameMapper: (List<ReviewEvaluationTag>) -> List<String> {
    override fun invoke(tags: List<ReviewEvaluationTag>) = tags
        .map { tag ->
            tag.name ?: ""
        }.filter { tagName ->
            tagName.isNotEmpty()
        }
}
