/*
 * Returns the results list from a LocationResponse unchanged.
 */
package app.repository

import com.melterio.quaberex.data.entity.Location
import com.melterio.quaberex.data.entity.LocationResponse

private val LocationResultsExtractor: (LocationResponse) -> List<Location> = { it.results }
