// Stand-in for the TedPermission 2.x rx API (not served; 3.3.0's classes such as
// TedPermissionResult are used as they are): request() answers from Android's own permission
// state, asking Android for the missing permissions; no dialog library is shown.
package com.gun0912.tedpermission.rx2

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.gun0912.tedpermission.TedPermission
import com.gun0912.tedpermission.TedPermissionResult
import io.reactivex.Single

class TedRx2Permission {

    class Builder internal constructor(private val context: Context) {
        private var permissions: Array<out String> = emptyArray()
        var rationaleTitle: CharSequence? = null
            private set
        var rationaleMessage: CharSequence? = null
            private set
        var deniedTitle: CharSequence? = null
            private set
        var deniedMessage: CharSequence? = null
            private set

        fun setPermissions(vararg permissions: String): Builder = apply { this.permissions = permissions }
        fun setRationaleTitle(title: CharSequence): Builder = apply { rationaleTitle = title }
        fun setRationaleMessage(message: CharSequence): Builder = apply { rationaleMessage = message }
        fun setDeniedTitle(title: CharSequence): Builder = apply { deniedTitle = title }
        fun setDeniedMessage(message: CharSequence): Builder = apply { deniedMessage = message }

        /** The permissions not granted now; the missing ones are asked of Android (from an activity). */
        fun request(): Single<TedPermissionResult> = Single.fromCallable {
            require(permissions.isNotEmpty()) { "no permissions to request" }
            val denied = permissions.filter {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }
            if (denied.isNotEmpty()) {
                TedPermission.markRequested(context, denied)
                (context as? Activity)?.let { ActivityCompat.requestPermissions(it, denied.toTypedArray(), REQUEST_CODE) }
            }
            TedPermissionResult(denied)
        }
    }

    companion object {
        const val REQUEST_CODE = 2000

        @JvmStatic
        fun with(context: Context): Builder = Builder(context)
    }
}

/** The 2.0 name of the same entry point. */
typealias TedRxPermission = TedRx2Permission
