/*
 * Forwards the request for an owner-solution token Single to OwnerSolutionService unchanged.
 */
package app.repository

import com.melterio.quaberex.data.api.OwnerSolutionService

class OwnerSolutionRepository(
    private val ownerSolutionService: OwnerSolutionService,
) {

    fun getOwnerSolutionTokenSingle() = ownerSolutionService.getOwnerSolutionTokenSingle()
}
