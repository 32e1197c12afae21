package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

import com.melterio.quaberex.data.entity.KoreaTime
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal object KoreaTimeToEpochMillis : (KoreaTime) -> Long {
    override fun invoke(koreaTime: KoreaTime): Long {
        // A fresh formatter per call, since SimpleDateFormat keeps mutable state between parses.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)
        // No zone is in the pattern: the time is Korea's clock, whatever the device's zone; mismatched input throws.
        format.timeZone = TimeZone.getTimeZone("Asia/Seoul")
        return format.parse(koreaTime.datetime).time
    }
}
