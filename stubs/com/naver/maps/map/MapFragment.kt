// Stand-in for the Naver Map SDK (not served): a fragment holding a MapView. getMapAsync called
// before the view exists waits for it. Draws nothing.
package com.naver.maps.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class MapFragment : Fragment() {
    private var mapView: MapView? = null
    private val pending = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapView(inflater.context).also { view ->
            mapView = view
            pending.forEach(view::getMapAsync)
            pending.clear()
        }

    override fun onDestroyView() {
        mapView = null
        super.onDestroyView()
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        mapView?.getMapAsync(callback) ?: pending.add(callback)
    }

    companion object {
        @JvmStatic
        fun newInstance(): MapFragment = MapFragment()
    }
}
