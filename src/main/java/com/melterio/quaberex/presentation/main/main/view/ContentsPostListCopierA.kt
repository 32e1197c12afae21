package com.melterio.quaberex.presentation.main.main.view

import com.melterio.quaberex.data.entity.ContentsPost

internal object ContentsPostListCopierA : (List<ContentsPost>) -> List<ContentsPost> {
    /**
     * Returns a new list, so later changes to the input don't show here.
     */
    override fun invoke(it: List<ContentsPost>): List<ContentsPost> = it.toMutableList()
}
