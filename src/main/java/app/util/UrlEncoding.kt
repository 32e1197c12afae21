/*
 * Top-level shortcuts that forward to the UTF-8 encoding overloads in UrlUtils.
 */
package app.util

fun urlEncodeUtf8(value: String?): String = UrlUtils.urlEncodeUtf8(value)

fun urlEncodeUtf8(values: Collection<String>?): String = UrlUtils.urlEncodeUtf8(values)
