package app.repository

import com.melterio.quaberex.data.entity.DateResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Input must match this exact pattern, or parse throws a ParseException.
 */
private object DateParser : (DateResponse) -> Date {
    override fun invoke(it: DateResponse) =
        SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSS",
            Locale.KOREA
        ).parse(it.datetime)
}
