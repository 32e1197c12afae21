/*
 * Formats a KoreaTime datetime for display and logs it. It cuts the text at the first dot and
 * replaces every T with a space.
 */
package app.repository

import android.util.Log
import com.melterio.quaberex.data.entity.KoreaTime

private val KoreaTimeFormatter: (KoreaTime) -> String = {
    Log.d(
        "TIME_DEBUG",
        it.datetime.split(".")[0].replace("T", " ")
    )
    it.datetime.split(".")[0].replace("T", " ")
}
