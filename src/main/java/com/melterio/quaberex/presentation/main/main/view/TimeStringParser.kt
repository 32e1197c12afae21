package com.melterio.quaberex.presentation.main.main.view

object TimeStringParser : (String) -> Pair<Int, Int> {
    // Reads hour and minute from the "HH:mm" part that follows the "T"
    override fun invoke(p1: String): Pair<Int, Int> {
        // Needs a "T" in the input; without one, get(1) throws IndexOutOfBoundsException.
        val time = p1.split("T").get(1)
        // For "xT09:30:00" this reads 9 and 30; non-digits throw NumberFormatException.
        val hour = time.substring(0, 2).toInt()
        val minute = time.substring(3, 5).toInt()
        return hour to minute
    }
}
