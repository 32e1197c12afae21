package app.util

import java.net.URLEncoder

object UrlUtils {
    /** The UTF-8 URL encoding of [value]; null gives an empty string. */
    @JvmStatic
    fun urlEncodeUtf8(value: String?): String =
        if (value == null) "" else URLEncoder.encode(value, "UTF-8")

    /** The UTF-8 URL encoding of the values joined with commas. */
    @JvmStatic
    fun urlEncodeUtf8(values: Collection<String>?): String =
        urlEncodeUtf8(values?.joinToString(","))

    /** `key=value&...` with both parts URL-encoded. */
    @JvmStatic
    fun toQueryString(params: Map<String, *>): String =
        params.entries.joinToString("&") { (k, v) -> urlEncodeUtf8(k) + "=" + urlEncodeUtf8(v?.toString()) }
}

fun String?.urlEncodeUtf8(): String = UrlUtils.urlEncodeUtf8(this)
