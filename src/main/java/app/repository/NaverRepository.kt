/*
 * Passes the start and goal strings unchanged to NaverService for a driving-route Single.
 */
package app.repository

import com.melterio.quaberex.data.api.NaverService

class NaverRepository(
    private val naverService: NaverService,
) {

    fun getDrivingSingle(
        start: String,
        goal: String,
    ) = naverService.getDrivingSingle(
        start,
        goal,
    )
}
