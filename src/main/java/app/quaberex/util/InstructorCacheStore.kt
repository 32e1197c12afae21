package app.quaberex.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.PinAd
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage

/**
 * Builds the map markers of the pin ads, keeping each image's bitmap once loaded and giving each
 * marker a copy of its own (the map recycles a replaced marker's bitmap). Loads images
 * synchronously: call it off the main thread.
 */
class InstructorCacheStore(private val context: Context) {

    private val bitmaps = HashMap<String, Bitmap>()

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

    private fun icon(url: String): OverlayImage {
        val bitmap: Bitmap = synchronized(bitmaps) { bitmaps[url] }
            ?: Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
                .also { synchronized(bitmaps) { bitmaps[url] = it } }
        return OverlayImage.fromBitmap(bitmap.copy(bitmap.config, false))
    }
}
