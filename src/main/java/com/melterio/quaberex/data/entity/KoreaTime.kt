/*
 * Turns a zone-less "yyyy-MM-dd'T'HH:mm:ss" text into a Date or epoch milliseconds, reading the
 * text as Seoul wall-clock time.
 */
package com.melterio.quaberex.data.entity

import app.quaberex.util.minute
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class KoreaTime(val datetime: String) {

    private val minute: Int
        get() = with(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)) {
            parse(datetime)?.minute()?.toInt() ?: 0
        }

    fun toDate(): Date {
        // A fresh formatter is built on each call because SimpleDateFormat is not thread-safe;
        // text that does not match the pattern makes parse throw ParseException.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA).apply {
            // The text has no offset, so this zone fixes the instant: "T09:00:00" becomes 00:00
            // UTC.
            timeZone = TimeZone.getTimeZone("Asia/Seoul")
        }.parse(datetime) ?: Date()
    }

    fun toEpochTime(): Long {
        return toDate().time
    }

}
