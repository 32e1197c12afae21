/*
 * Builds map markers for golf clubs by filling in one inflated marker layout and rendering it into
 * each marker's icon. The layout and its four child views are inflated once per factory and shared
 * by every call. Each call therefore sets every view field before rendering, so that no value is
 * left over from the previous golf club. The selected flag picks the visible icon, the text colors
 * and the draw order.
 */
package app.quaberex.util

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.lesson.adapter.MarkerIconRenderer
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.overlay.Marker
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.GolfClub

class GolfClubMarkerFactory(private val context: Context) {

    private var markerView: View? = LayoutInflater.from(context).inflate(R.layout.layout_golf_club_marker, null)
    private var normalIcon: ImageView? = markerView?.findViewById(R.id.golfClubMarkerImageView)
    private var selectedIcon: ImageView? = markerView?.findViewById(R.id.selectedGolfClubMarkerImageView)
    private var nameView: TextView? = markerView?.findViewById(R.id.golfClubNameTextView)
    private var priceView: TextView? = markerView?.findViewById(R.id.golfClubPriceTextView)

    fun makeGolfClubMarker(selected: Boolean, golfClub: GolfClub): Marker {
        val marker = Marker()
        // LatLng takes latitude first, so location.y is used as latitude and x as longitude; a
        // missing location puts the marker at 0.0, 0.0.
        marker.position = LatLng(golfClub.location?.y ?: 0.0, golfClub.location?.x ?: 0.0)

        // The selected marker is drawn above all the others
        if (selected) {
            normalIcon?.visibility = View.GONE
            selectedIcon?.visibility = View.VISIBLE
            marker.zIndex = 300000
        } else {
            selectedIcon?.visibility = View.GONE
            normalIcon?.visibility = View.VISIBLE
            marker.zIndex = 0
        }

        nameView?.text = golfClub.shopName ?: ""

        nameView?.setTextColor(
            context.getColor(
                if (selected) R.color.white_opacity_80
                else R.color.color80878c
            )
        )
        when (golfClub.active) {
            // A false or null active shows the fixed closed label instead of a price, and a null
            // minFee is formatted as 0.
            true -> priceView?.text = AppUtils.convertGolfClubPrice(golfClub.minFee ?: 0)
            else -> priceView?.text = "예약마감"
        }


        priceView?.setTextColor(
            context.getColor(
                if (selected) R.color.white
                else R.color.color42484c
            )
        )



        // Render the inflated marker layout into the marker's icon
        markerView?.let {
            // The cast requires the factory's context to be an Activity, and rendering comes last
            // so the icon reflects every field set above.
            marker.icon = MarkerIconRenderer.createDrawableFromView(context as Activity, it)
        }

        return marker
    }
}
