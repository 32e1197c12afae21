/*
 * Carries an optional list of integer source ids for score images to delete.
 */
package com.melterio.quaberex.data.entity

data class DeleteScoreImageRequest(
    val sourceIds:List<Int>? = null

)
