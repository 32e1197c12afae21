package com.melterio.quaberex.data.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class NearChatCalendar(
    val idx: Int,
    val date: String
) {
    // Parses the stored timestamp; returns null when it cannot be parsed.
    val lastPromiseDate: Date? get() {
        return try {
            // The pattern has no zone: the stored day is read in Korea's zone, as the app shows it
            // (DateUtils.kt), whatever the device's zone. Text after the seconds is ignored.
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.KOREA
            ).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }.parse(date)
        } catch (e: Exception) {
            null
        }
    }
}
