package app.repository

import com.melterio.quaberex.data.entity.DateResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Input must start with yyyy-MM-dd'T'HH:mm:ss.SSS, or parse throws a ParseException. Fraction
 * digits past the milliseconds are dropped.
 */
private object DateParser : (DateResponse) -> Date {
    override fun invoke(it: DateResponse) =
        SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            Locale.KOREA
        ).parse(it.datetime.replace("(\\.\\d{3})\\d+".toRegex(), "$1"))
}
