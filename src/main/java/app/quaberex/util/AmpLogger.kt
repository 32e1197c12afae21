/*
 * Keeps an in-memory record, per source, of the values already sent as custom analytics events, so
 * logAmp forwards a source and value pair only once until clear empties both maps;
 * needLogToQuaberex runs the same check without logging anything.
 */
package app.quaberex.util

import android.content.Context

object AmpLogger {
    private val loggedEvents = mutableMapOf<Any, Any>()
    private val loggedValuesBySource = mutableMapOf<String, MutableSet<String>>()

    fun clear() {
        loggedEvents.clear()
        loggedValuesBySource.clear()
    }

    /**
     * The event argument plays no part, and a source never seen gives an empty set, so the answer
     * is true.
     */
    fun needLogToQuaberex(event: String, source: String, value: String): Boolean {
        return loggedValuesBySource.getOrDefault(source, mutableSetOf()).contains(value) == false
    }

    fun logAmp(
        context: Context,
        event: String,
        source: String,
        value: String,
        id: Int? = null
    ) {
        // each value is logged at most once per source
        val loggedValues = loggedValuesBySource.getOrDefault(source, mutableSetOf())
        if (loggedValues.contains(value) == false) {
            AnalyticsLogger.logCustomEventToAll(
                context,
                event,
                "name" to value,
                "id" to "${id ?: 0}",
                "type" to source
            )
            loggedValues.add(value)
        }
        // Writing the set back is what registers a new source, because getOrDefault hands back a
        // fresh set that is not yet stored in the map.
        loggedValuesBySource[source] = loggedValues
    }
}
