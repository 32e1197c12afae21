/*
 * Returns a new Pair with the same key and instructor list; copy() duplicates neither element.
 */
package com.melterio.quaberex.presentation.main.map.view

import com.melterio.quaberex.data.entity.Instructor

internal object InstructorPairMapper : (Pair<String, List<Instructor>>) -> Pair<String, List<Instructor>> {
    override fun invoke(p1: Pair<String, List<Instructor>>) = p1.copy()
}
