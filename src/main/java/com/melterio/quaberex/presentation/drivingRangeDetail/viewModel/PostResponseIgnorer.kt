/*
 * A PostResponse callback that does nothing, for callers that need a handler but not the result.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

import com.melterio.quaberex.data.entity.PostResponse

internal object PostResponseIgnorer : (PostResponse?) -> Unit {
    override operator fun invoke(response: PostResponse?) {}
}
