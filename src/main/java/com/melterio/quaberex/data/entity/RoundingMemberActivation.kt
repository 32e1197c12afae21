package com.melterio.quaberex.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 활동 정보 (예약 횟수)
 */
@Parcelize
data class RoundingMemberActivation(
    /** 예약 횟수 */
    val booking_count: Int? = null,
) : Parcelable
