// Stand-in for the Kakao ad tracker (not served): keeps the events sent after init in memory;
// nothing leaves the device.
package com.kakao.ad.tracker

import android.content.Context
import com.kakao.ad.common.json.Event

object KakaoAdTracker {
    private var trackId: String? = null
    private val sent = mutableListOf<Event>()

    @JvmStatic
    fun isInitialized(): Boolean = trackId != null

    @JvmStatic
    fun init(context: Context, trackId: String) {
        this.trackId = trackId
    }

    @JvmStatic
    fun send(event: Event) {
        if (isInitialized()) synchronized(sent) { sent.add(event) }
    }

    /** The events sent so far. */
    @JvmStatic
    fun sentEvents(): List<Event> = synchronized(sent) { sent.toList() }
}

fun Event.send() = KakaoAdTracker.send(this)
