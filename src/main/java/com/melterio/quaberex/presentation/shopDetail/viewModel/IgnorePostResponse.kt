package com.melterio.quaberex.presentation.shopDetail.viewModel

import com.melterio.quaberex.data.entity.PostResponse

/**
 * Discards the response, including a null one, without inspecting it.
 */
internal object IgnorePostResponse : Function1<PostResponse?, Unit> {
    override fun invoke(response: PostResponse?) {
        // No operation
    }
}
