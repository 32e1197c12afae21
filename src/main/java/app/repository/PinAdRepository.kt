/*
 * Passes a latitude and longitude pair unchanged to PinAdsService and returns its Single of pin
 * ads.
 */
package app.repository

import com.melterio.quaberex.data.api.PinAdsService

class PinAdRepository(
    private val pinAdsService: PinAdsService,
) {

    fun getPinAdsSingle(
        latitude: Double,
        longitude: Double,
    ) = pinAdsService.getPinAdsSingle(
        latitude,
        longitude,
    )
}
