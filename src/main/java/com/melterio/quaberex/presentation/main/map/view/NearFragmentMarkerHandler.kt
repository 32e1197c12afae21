/*
 * Wraps a fragment and a marker as a function that forwards each call to the fragment's pin-click
 * handling.
 */
package com.melterio.quaberex.presentation.main.map.view

import com.naver.maps.map.overlay.Marker

internal class NearFragmentMarkerHandler(
    private val fragment: NearFragment,
    private val marker: Marker
) : (Unit) -> Unit {
    /**
     * The Unit argument is ignored; the stored marker is always passed.
     */
    override fun invoke(unit: Unit) = fragment.handlePinMarkerClick(marker)
}
