// Stand-in for the TedPermission 2.x static helpers (not served): answers from Android's own
// permission state. A permission can still be requested unless it was asked before and Android
// no longer shows a rationale for it (denied for good).
package com.gun0912.tedpermission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object TedPermission {
    private const val PREFS = "tedpermission_requested"

    @JvmStatic
    fun isGranted(context: Context?, vararg permissions: String): Boolean = context != null &&
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun canRequestPermission(context: Context?, vararg permissions: String): Boolean {
        context ?: return false
        val asked = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return permissions.all { p ->
            !asked.getBoolean(p, false) ||
                (context as? Activity)?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, p) } ?: true
        }
    }

    @JvmStatic
    fun markRequested(context: Context, permissions: Collection<String>) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().apply {
            permissions.forEach { putBoolean(it, true) }
        }.apply()
    }
}
