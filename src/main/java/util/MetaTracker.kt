package util

import android.content.Context
import app.quaberex.util.AnalyticsTracker

/** The Meta (Facebook) events of the screens, sent where the app sends its other events. */
object MetaTracker {
    fun logEvent(context: Context, eventName: String) = AnalyticsTracker.logEvent(context, eventName)
}
