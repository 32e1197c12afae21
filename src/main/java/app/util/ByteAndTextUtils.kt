package app.util

import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

/** Appends the text made from [value] only when the value is not null. */
inline fun <T> StringBuilder.appendIfNotNull(value: T?, text: (T) -> String): StringBuilder =
    if (value != null) append(text(value)) else this

/** The gzip-compressed bytes as UTF-8 text, or null when they do not decompress. */
fun ByteArray.gunzip(): String? =
    try {
        GZIPInputStream(ByteArrayInputStream(this)).use { it.readBytes().toString(Charsets.UTF_8) }
    } catch (e: Exception) {
        null
    }
