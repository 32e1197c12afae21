/*
 * Turns a contents posts list response into its plain list of posts.
 */
package com.melterio.quaberex.presentation.main.main.viewModel

import com.melterio.quaberex.data.entity.ContentsPost
import com.melterio.quaberex.data.entity.ContentsPostsListResponse

internal object ContentsPostsExtractor : (ContentsPostsListResponse) -> List<ContentsPost> {
    override fun invoke(response: ContentsPostsListResponse): List<ContentsPost> {
        // Null data or null items yields an empty list.
        return response.data?.items ?: emptyList()
    }
}
