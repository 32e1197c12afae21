/*
 * Logs a named Facebook app event and puts each tag pair into a Bundle as a string parameter. A
 * later pair with the same key overwrites the earlier one.
 */
package app.quaberex.util

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsLogger

object FacebookEventTracker {
    /**
    ex) FacebookEventTracker.trackEvent(
    view.context, "Browse_Screen_View",
    "notification_status" to "true",
    ...
    )
     */
    fun trackEvent(context: Context, eventName: String, vararg tags: Pair<String, String>) {
        AppEventsLogger.newLogger(context).logEvent(eventName, Bundle().also { bundle ->
            tags.forEach {
                bundle.putString(it.first, it.second)
            }
        })
    }
}
