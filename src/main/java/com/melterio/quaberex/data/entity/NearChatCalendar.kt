package com.melterio.quaberex.data.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class NearChatCalendar(
    val idx: Int,
    val date: String
) {
    // Parses the stored timestamp; returns null when it cannot be parsed.
    val lastPromiseDate: Date? get() {
        return try {
            // The pattern has no zone, so the default time zone applies. Text after the seconds is
            // ignored.
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.KOREA
            ).parse(date)
        } catch (e: Exception) {
            null
        }
    }
}
