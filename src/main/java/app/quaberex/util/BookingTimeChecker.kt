/*
 * Decides from time-of-day strings whether booking, or booking ahead of opening, is allowed now.
 * Both methods place every hour string on the date taken from currentTime and compare the
 * resulting Date values.
 */
package app.quaberex.util

import java.text.DateFormat
import java.text.SimpleDateFormat

object BookingTimeChecker {

    /**
     * currentTime uses yyyy-MM-dd'T'HH:mm:ss, as getKoreaTime gives it. The hour arguments are
     * HH:mm:ss strings placed on currentTime's date. Malformed input makes parse throw ParseException.
     */
    fun isBookableTime(
        preBookableStartTime: String,
        openingBusinessHour: String,
        closingBusinessHour: String,
        currentTime: String,
        shopTime: String
    ): Boolean {
        val today = currentTime.split("T")[0]
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentTimeDate = formatter.parse(currentTime.replace('T', ' '))
        val openingTime = formatter.parse(today + " " + openingBusinessHour)
        val closingTime = formatter.parse(today + " " + closingBusinessHour)
        val preBookableStartTimeDate = formatter.parse(today + " " + preBookableStartTime)
        // shopTime's first space-separated token is read as HH:mm and given ":00" seconds so it
        // fits the formatter's pattern.
        val shopStartTime = formatter.parse(today + " " + shopTime.split(" ")[0] + ":00")
        // after and before are strict, so the exact boundary second is excluded, and either the
        // opening hour or the shop start having passed is enough. For example, at 10:00:00 with
        // pre-booking at 09:00:00, opening at 11:00:00, shop at 09:30 and closing at 22:00:00, the
        // result is true.
        return (currentTimeDate.after(preBookableStartTimeDate) && (currentTimeDate.after(openingTime) || currentTimeDate.after(shopStartTime)) && currentTimeDate.before(closingTime))
    }

    fun isPreBookableTime(
        isPreBookable: Boolean,
        preBookableStartTime: String,
        workingHour: String,
        currentTime: String,
        shopTime: String
    ): Boolean {
        val today = currentTime.split("T")[0]
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentTimeDate = formatter.parse(currentTime.replace('T', ' '))
        val bookTime = formatter.parse(today + " " + workingHour)
        val preBookableTimeDate = formatter.parse(today + " " + preBookableStartTime)
        val shopStartTime = formatter.parse(today + " " + shopTime.split(" ")[0] + ":00")
        return isPreBookable && currentTimeDate.after(preBookableTimeDate) && currentTimeDate.before(bookTime) && currentTimeDate.before(shopStartTime)
    }
}
