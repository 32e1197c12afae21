/*
 * Returns a new mutable list holding the same score items, which are not cloned.
 */
package com.melterio.quaberex.presentation.scoreList.view

import com.melterio.quaberex.data.entity.ScoreItem

internal object ScoreListCopier : (List<ScoreItem>) -> List<ScoreItem> {
    override fun invoke(scoreItems: List<ScoreItem>): List<ScoreItem> = scoreItems.toMutableList()
}
