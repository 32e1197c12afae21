package com.melterio.quaberex.data.entity

data class QuaberexPassSubscribeInfoData(
    val credit: Int = 0,
    val usedCredit: Int = 0,
    val subscribeId: String? = null,
    val subscribeStatus: String = "",
    val subscribeStartDate: String? = null,
    val subscribeEndDate: String? = null,
    val subscribeNextPayDate: String? = null,
    val subscribeInfo: QuaberexPassSubscribeInfo? = null,
) {
    // Unknown status strings fall back to NONE; the JVM name keeps it apart from the String getter
    @JvmName("getSubscribeStatusType")
    fun getSubscribeStatus(): SubscribeStatus = try {
        // Matching is exact and case-sensitive, so the empty default also throws and lands on
        // NONE.
        SubscribeStatus.valueOf(subscribeStatus)
    } catch (e: IllegalArgumentException) {
        SubscribeStatus.NONE
    }
}
