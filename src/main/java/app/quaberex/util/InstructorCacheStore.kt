package app.quaberex.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.PinAd
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage

/**
 * Builds the map markers of the pin ads, keeping each marker image once loaded. Loads images
 * synchronously: call it off the main thread.
 */
class InstructorCacheStore(private val context: Context) {

    private val icons = HashMap<String, OverlayImage>()

    fun convertPinAdsToMarker(selected: Boolean, pinAd: PinAd): Marker {
        val marker = Marker()
        marker.position = LatLng(pinAd.lat ?: 0.0, pinAd.lng ?: 0.0)
        // A selected pin ad is drawn above the other markers.
        marker.zIndex = if (selected) 300000 else 200000
        marker.tag = pinAd
        val url = if (selected) pinAd.marker_image_selected ?: pinAd.marker_image else pinAd.marker_image
        url?.takeIf { it.isNotEmpty() }?.let { marker.icon = icon(it) }
        return marker
    }

    private fun icon(url: String): OverlayImage = synchronized(icons) { icons[url] } ?: run {
        val bitmap: Bitmap = Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
        OverlayImage.fromBitmap(bitmap).also { synchronized(icons) { icons[url] = it } }
    }
}
