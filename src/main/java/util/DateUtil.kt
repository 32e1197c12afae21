package util

import java.util.Calendar
import java.util.Date

object DateUtil {
    /**
     * The server's "yyyy-MM-dd HH:mm:ss" (or a plain "yyyy-MM-dd") as the start of that day;
     * null when the text is no date.
     */
    fun removeTime(dateTime: String): Date? {
        val parts = dateTime.trim().take(10).split("-").mapNotNull { it.toIntOrNull() }
        if (parts.size != 3) return null
        return Calendar.getInstance().apply {
            clear()
            set(parts[0], parts[1] - 1, parts[2])
        }.time
    }
}
