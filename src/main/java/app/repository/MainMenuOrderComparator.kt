/*
 * Orders menu entries by ascending orderIndex, so indices 2, 0, 1 sort as 0, 1, 2.
 */
package app.repository

import com.melterio.quaberex.data.entity.MainMenuV2

internal class MainMenuOrderComparator : Comparator<MainMenuV2> {
    override fun compare(first: MainMenuV2, second: MainMenuV2) =
        compareValues(first.orderIndex, second.orderIndex)
}
