package com.melterio.quaberex.data.entity

import java.text.SimpleDateFormat
import java.util.Locale

data class ImmediateBook constructor(
    val room : String? = null,
    var start_datetime : String? = null,
    var end_datetime : String? = null,
    val is_mine: Boolean,
    var startEpochTime : Long? = Long.MIN_VALUE,
    var endEpochTime : Long? = Long.MAX_VALUE,
) {
    /**
     * Parses end_datetime only while endEpochTime is null, then caches it. A missing end reads as
     * Long.MAX_VALUE, so the booking has no end.
     */
    fun getEndEpochTime_2() : Long {
        if(endEpochTime == null){
            endEpochTime = end_datetime?.let {
                // The pattern has no zone, so the device time zone applies. Malformed text throws
                // ParseException.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)
                val dateConvert = sdf.parse(it)
                dateConvert.time
            }
        }
        return endEpochTime ?: Long.MAX_VALUE
    }

    /**
     * A missing start reads as Long.MIN_VALUE.
     */
    fun getStartEpochTime_2() : Long {
        if(startEpochTime == null){
            startEpochTime = start_datetime?.let {
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)
                val dateConvert = sdf.parse(it)
                dateConvert.time
            }
        }
        return startEpochTime ?: Long.MIN_VALUE
    }
}
