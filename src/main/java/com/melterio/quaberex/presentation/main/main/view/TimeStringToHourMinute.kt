package com.melterio.quaberex.presentation.main.main.view

// Reads hour and minute from the "HH:mm" part after the "T" of a date-time string.
internal object TimeStringToHourMinute : (String) -> Pair<Int, Int> {
    override fun invoke(it: String): Pair<Int, Int> {
        // Input without a "T" throws IndexOutOfBoundsException here.
        val time = it.split("T")[1]
        // For "T09:30:00", hour 9 comes from chars 0–1 and minute 30 from chars 3–4.
        val hour = time.substring(0, 2).toInt()
        val min = time.substring(3, 5).toInt()
        return hour to min
    }
}
