// Stand-in for the Naver Map SDK (not served): a location source on Android's LocationManager.
// Activating it asks for the location permission when missing (request code given at
// construction) and, once granted, hands the map the last known location of the device.
package com.naver.maps.map.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.naver.maps.map.LocationSource

class FusedLocationSource private constructor(
    private val activity: Activity?,
    private val fragment: Fragment?,
    private val permissionRequestCode: Int,
) : LocationSource {

    constructor(activity: Activity, permissionRequestCode: Int) : this(activity, null, permissionRequestCode)
    constructor(fragment: Fragment, permissionRequestCode: Int) : this(null, fragment, permissionRequestCode)

    private var listener: LocationSource.OnLocationChangedListener? = null

    /** True while a map listens and the location permission is granted. */
    var isActivated = false
        private set

    private val context: Context? get() = activity ?: fragment?.context

    private fun granted(): Boolean = context?.let { ctx ->
        PERMISSIONS.any { ContextCompat.checkSelfPermission(ctx, it) == PackageManager.PERMISSION_GRANTED }
    } ?: false

    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        this.listener = listener
        if (granted()) {
            isActivated = true
            deliver()
        } else if (activity != null) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, permissionRequestCode)
        } else {
            @Suppress("DEPRECATION")
            fragment?.requestPermissions(PERMISSIONS, permissionRequestCode)
        }
    }

    override fun deactivate() {
        isActivated = false
        listener = null
    }

    /** Handles the answer to this source's permission request; false for any other request. */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        if (requestCode != permissionRequestCode) return false
        if (listener != null && granted()) {
            isActivated = true
            deliver()
        } else {
            isActivated = false
        }
        return true
    }

    @SuppressLint("MissingPermission")
    private fun deliver() {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val last: Location? = manager.getProviders(true)
            .mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
        last?.let { listener?.onLocationChanged(it) }
    }

    companion object {
        private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
