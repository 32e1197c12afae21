/*
 * Tests whether any instructor filter in a list is not flagged isEtc.
 */
package com.melterio.quaberex.presentation.main.map.view

import com.melterio.quaberex.data.entity.InstructorFilter

internal object InstructorFilterEtcChecker : (List<InstructorFilter>) -> Boolean {
    /**
     * An empty list yields false.
     */
    override fun invoke(p1: List<InstructorFilter>) = p1.any { !it.isEtc }
}
