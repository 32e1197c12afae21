/*
 * Predicate that is true when the popup list has at least one entry and false when it is empty.
 */
package com.melterio.quaberex.presentation.main.viewModel

import com.melterio.quaberex.data.entity.Popup

internal object PopupListNotEmptyCheck : Function1<List<Popup>, Boolean> {
    override fun invoke(p1: List<Popup>): Boolean {
        return p1.isNotEmpty()
    }
}
