package app.repository

import app.buffer.c_2
import com.melterio.quaberex.data.api.StatService

class TrackingRepository(private val statService: StatService) {
    fun sendCallTracking(shopId : String, userId : String) : c_2 {
        return statService.sendCallTracking(shopId, userId)
    }

    fun sendBannerTracking(id: String): c_2 {
        // The id is sent as the query parameter "id".
        return statService.sendBannerTracking(id)
    }
}
