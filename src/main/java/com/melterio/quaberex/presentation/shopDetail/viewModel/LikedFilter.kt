/*
 * Passes a like only when its Message is exactly "Y".
 */
package com.melterio.quaberex.presentation.shopDetail.viewModel

import com.melterio.quaberex.data.entity.Like

object LikedFilter: (Like) -> Boolean {
    override fun invoke(like: Like) = like.Message == "Y"
}
