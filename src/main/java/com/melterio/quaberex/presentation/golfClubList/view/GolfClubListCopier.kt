/*
 * Copies a list of golf clubs into a new mutable list, leaving the given list unchanged.
 */
package com.melterio.quaberex.presentation.golfClubList.view

import com.melterio.quaberex.data.entity.GolfClub

private object GolfClubListCopier : (List<GolfClub>) -> MutableList<GolfClub> {
    override fun invoke(golfClubs: List<GolfClub>): MutableList<GolfClub> {
        return golfClubs.toMutableList()
    }
}
