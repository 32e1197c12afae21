/*
 * Copies a Suggest list into a new mutable list; the entries themselves are shared.
 */
package com.melterio.quaberex.presentation.mapSearch.view

import com.melterio.quaberex.data.entity.Suggest

private object SuggestListCopier : (List<Suggest>) -> List<Suggest> {
    override fun invoke(list: List<Suggest>): List<Suggest> = list.toMutableList()
}
