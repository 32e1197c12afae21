/*
 * Tells whether a type-and-option pair narrows the filter.
 */
package com.melterio.quaberex.presentation.main.map.view

import app.quaberex.util.AppUtils
import app.quaberex.util.ServiceOption

object DrivingRangeFilter : Function1<Pair<List<String>, List<ServiceOption>>, Boolean> {
    override fun invoke(it: Pair<List<String>, List<ServiceOption>>): Boolean {
        // False only when the type count equals the full list's size and options are empty;
        // contents are not compared.
        return  !(it.first.size == AppUtils.drivingRangeMachineTypeList.size && it.second.isEmpty())
    }
}
