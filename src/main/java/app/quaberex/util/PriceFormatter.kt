/*
 * Formats prices with the default locale's grouping separators, for example 1234567 as "1,234,567"
 * in English.
 */
package app.quaberex.util

fun Int.priceFormat(): String {
    return "%,d".format(this)
}

fun String.priceFormat(): String {
    // Text that is not a whole Int, such as "12.5", gives an empty result.
    return this.toIntOrNull()?.priceFormat() ?: ""
}

object PriceFormatter {
    fun priceFormat(price: Int): String = price.priceFormat()
    fun priceFormat(price: String): String = price.priceFormat()
}
