/*
 * Groups a ContentsPost list with a hasNext flag and a lastIdx, all nullable.
 */
package com.melterio.quaberex.data.entity

data class ContentsPostData(
    val items: List<ContentsPost>? = null,
    val hasNext: Boolean? = null,
    val lastIdx: Int? = null,
)
