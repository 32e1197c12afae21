/*
 * Predicate that tests a string with AppUtils.isWorkingHour, taking its two bounds from the
 * contents of a statement pair.
 */
package com.melterio.quaberex.presentation.main.main.viewModel

import com.melterio.quaberex.data.entity.Statement
import app.quaberex.util.AppUtils

internal class WorkingHourPredicate(private val pair: Pair<Statement, Statement>) :
    (String) -> Boolean {
    override fun invoke(stringIt: String): Boolean =
        AppUtils.isWorkingHour(pair.first.content, pair.second.content, stringIt)
}
