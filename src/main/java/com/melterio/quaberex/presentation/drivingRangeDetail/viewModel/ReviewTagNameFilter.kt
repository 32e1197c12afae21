/*
 * Maps review evaluation tags to their names, dropping null or empty names while keeping order and
 * duplicates.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

import com.melterio.quaberex.data.entity.ReviewEvaluationTag

internal object ReviewTagNameFilter : (List<ReviewEvaluationTag>) -> List<String> {
    override operator fun invoke(tags: List<ReviewEvaluationTag>): List<String> =
        tags.map { it.name.orEmpty() }.filter { it.isNotEmpty() }
}
