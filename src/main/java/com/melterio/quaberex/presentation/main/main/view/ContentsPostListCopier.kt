/*
 * Returns a shallow mutable copy of a contents post list, sharing its posts.
 */
package com.melterio.quaberex.presentation.main.main.view

import com.melterio.quaberex.data.entity.ContentsPost

private object ContentsPostListCopier : (List<ContentsPost>) -> List<ContentsPost> {
    override fun invoke(it: List<ContentsPost>): List<ContentsPost> = it.toMutableList()

}
