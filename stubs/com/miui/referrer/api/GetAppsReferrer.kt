// Stand-in for Xiaomi's GetApps install-referrer client, which no registry serves. The AppsFlyer SDK names
// it, and the JVM (unlike Android) needs the classes to load the SDK. No GetApps store is on this machine:
// a connection reports the service unavailable, and no referrer is ever given.
package com.miui.referrer.api

import android.content.Context

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}

class GetAppsReferrerDetails(
    val installReferrer: String?,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
    val installVersion: String?,
)

class GetAppsReferrerClient private constructor() {
    fun startConnection(listener: GetAppsReferrerStateListener) = listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE)
    fun isReady() = false
    fun endConnection() = Unit
    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("no GetApps store here")

    class Builder internal constructor() {
        fun build() = GetAppsReferrerClient()
    }

    companion object {
        const val SERVICE_UNAVAILABLE = 1
        fun newBuilder(context: Context) = Builder()
    }
}
