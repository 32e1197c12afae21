package com.melterio.quaberex.presentation.book.bookDetail.view

import android.app.Activity

/**
 * Receives the booking detail's runtime-permission results. The screen asks for permissions through
 * TedPermission (PermissionBuilder), whose requests take their own results, so none wait here.
 */
class PermissionRequestManger private constructor() {
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) = Unit

    companion object {
        private val instance by lazy { PermissionRequestManger() }

        @JvmName("instance")
        fun getInstance() = instance
    }
}
