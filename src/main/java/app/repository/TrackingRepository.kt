package app.repository

import io.reactivex.Completable
import com.melterio.quaberex.data.api.StatService

class TrackingRepository(private val statService: StatService) {
    fun sendCallTracking(shopId : String, userId : String) : Completable {
        return statService.sendCallTracking(shopId, userId)
    }

    fun sendBannerTracking(id: String): Completable {
        // The id is sent as the query parameter "id".
        return statService.sendBannerTracking(id)
    }
}
