/*
 * Carries a file category code and the total number of files in the set.
 */
package com.melterio.quaberex.data.entity

class PostImageFileReadyRequest(
    val fileCategoryTypeCd: String,
    val fileSetTotalCnt: Int
)
