package app.quaberex.util

import android.content.Context

/** A custom event to every analytics service, as [AnalyticsTracker.logEvent] sends it. */
object AnalyticsLogger {
    fun logCustomEventToAll(context: Context, eventName: String, vararg pairs: Pair<String, Any>) =
        AnalyticsTracker.logEvent(context, eventName, *pairs)
}
