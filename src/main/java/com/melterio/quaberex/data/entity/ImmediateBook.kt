/*
 * Holds one booking's room, text start and end times and an ownership flag, and converts those
 * times to epoch milliseconds on request, storing each result in its epoch field so later calls
 * skip parsing.
 */
package com.melterio.quaberex.data.entity

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

data class ImmediateBook constructor(
    val room : String? = null,
    var start_datetime : String? = null,
    var end_datetime : String? = null,
    val is_mine: Boolean,
    var startEpochTime : Long? = Long.MIN_VALUE,
    var endEpochTime : Long? = Long.MAX_VALUE,
) {
    /**
     * Parses only while endEpochTime is null; its default is Long.MAX_VALUE, so a default-built
     * instance returns that value without reading end_datetime.
     */
    fun getEndEpochTime_2() : Long {
        if(endEpochTime == null){
            endEpochTime = end_datetime?.let {
                // The pattern has no zone: the text is Korea's clock, whatever the device's zone.
                // Malformed text throws ParseException.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)
                sdf.timeZone = TimeZone.getTimeZone("Asia/Seoul")
                val dateConvert = sdf.parse(it)
                dateConvert.time
            }
        }
        return endEpochTime ?: Long.MAX_VALUE
    }

    /**
     * Mirrors the end getter, but falls back to Long.MIN_VALUE, which is earlier than any parsed
     * time.
     */
    fun getStartEpochTime_2() : Long {
        if(startEpochTime == null){
            startEpochTime = start_datetime?.let {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)
                sdf.timeZone = TimeZone.getTimeZone("Asia/Seoul")
                val dateConvert = sdf.parse(it)
                dateConvert.time
            }
        }
        return startEpochTime ?: Long.MIN_VALUE
    }
}
