/*
 * Carries a named event with its origin, mid and sessionId; data defaults to an empty
 * insertion-ordered map.
 */
package com.melterio.quaberex.data.entity

data class QuaberexEventRequest(
    val origin: String,
    val eventName: String,
    val data: Map<String, Any> = LinkedHashMap(),
    val mid: String,
    val sessionId: String,
)
