/*
 * Sends one named event with string tags to the AppsFlyer SDK singleton, turning the vararg pairs
 * into a map; both result callbacks do nothing, so callers get no success or failure signal.
 */
package app.quaberex.util

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener

object AppsFlyerTracker {
    fun trackEvent(
        context: Context,
        appsFlyerEventName: String,
        vararg tags: Pair<String, String>
    ) {
        AppsFlyerLib.getInstance()
            .logEvent(
                context,
                appsFlyerEventName,
                tags.toMap(),
                object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        // no-op
                    }

                    override fun onError(errorCode: Int, errorDesc: String) {
                        // no-op
                    }
                }
            )

    }
}
