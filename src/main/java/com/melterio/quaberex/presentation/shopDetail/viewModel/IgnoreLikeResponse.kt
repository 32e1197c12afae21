package com.melterio.quaberex.presentation.shopDetail.viewModel

import com.melterio.quaberex.data.entity.Like

/**
 * Ignores the result, including a null Like, so success needs no handling.
 */
internal object IgnoreLikeResponse : Function1<Like?, Unit> {
    override fun invoke(like: Like?) {
        // No operation
    }
}
