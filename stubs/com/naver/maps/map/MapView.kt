// Stand-in for the Naver Map SDK (not served): the map view. It holds one NaverMap and hands it to
// each getMapAsync callback (on the main thread, after the call returns). Draws nothing.
package com.naver.maps.map

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val map = NaverMap(this)
    private val handler = Handler(Looper.getMainLooper())

    fun getMapAsync(callback: OnMapReadyCallback) {
        handler.post { callback.onMapReady(map) }
    }
}
