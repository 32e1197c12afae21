/*
 * Defines tee-time slots, each pairing a Korean display label with a query value. ALL carries an
 * empty query.
 */
package com.melterio.quaberex.data.entity

enum class GolfClubTime(val text: String, val query: String) {
    ALL(text = "티타임 전체", query = ""),
    FIRST(text = "새벽 ~ 오전 10시", query = "EARLY_MORNING"),
    SECOND(text = "오전 10시 ~ 오후 4시", query = "MAIN"),
    THIRD(text = "오후 4시 ~ 야간", query = "LATE_AFTERNOON");

    companion object {
        /**
         * An hour below 10 returns all four slots and an hour below 16 drops FIRST; otherwise only
         * ALL and THIRD remain. For example, hour 12 gives ALL, SECOND and THIRD.
         */
        fun getListFromTime(hour: Int) = if (hour < 10) {
            listOf(ALL, FIRST, SECOND, THIRD)
        } else if (hour < 16) {
            listOf(ALL, SECOND, THIRD)
        } else {
            listOf(ALL, THIRD)
        }
    }
}
