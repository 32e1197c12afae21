package app.model

import android.graphics.Color

/**
 * A colour given as a hex string such as "#FF742DDD"; [getColorHexString] gives the string back
 * and [getColor] its colour int.
 */
class CsvColor(private val colorHex: String) {
    fun getColorHexString(): String = colorHex

    fun getColor(): Int = Color.parseColor(colorHex)
}
