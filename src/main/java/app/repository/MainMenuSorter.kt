/*
 * Returns a new list sorted by orderIndex; entries with equal indices keep their input order.
 */
package app.repository

import com.melterio.quaberex.data.entity.MainMenuV2

private object MainMenuSorter : (List<MainMenuV2>) -> List<MainMenuV2> {
    override fun invoke(it: List<MainMenuV2>) = it.sortedWith(MainMenuOrderComparator())
}
