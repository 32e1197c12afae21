/*
 * Returns a shallow mutable copy of a main menu list, sharing its items.
 */
package com.melterio.quaberex.presentation.main.main.view

import com.melterio.quaberex.data.entity.MainMenuV2

private object MainMenuListCopier : (List<MainMenuV2>) -> List<MainMenuV2> {
    override fun invoke(it: List<MainMenuV2>): List<MainMenuV2> = it.toMutableList()

}
