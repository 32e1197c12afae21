/*
 * Small conversions: pixel scaling by screen density, and JSON containers to Kotlin collections.
 */
package util

import android.content.res.Resources
import org.json.JSONArray
import org.json.JSONObject

fun Resources.intToDp(sizeInPx: Int): Int {
    // Adding 0.5 rounds to nearest: 15 at density 1.5 gives 22.5 + 0.5 = 23.
    return (sizeInPx * displayMetrics.density + 0.5f).toInt()
}

inline fun <reified T> JSONArray.toList(): List<T> = mutableListOf<T>().apply {
    for (i in 0 until length()) {
        add(get(i) as T)
    }
}

fun JSONObject.toStringMap(): Map<String, String> = mutableMapOf<String, String>().apply {
    val keys = keys()
    while (keys.hasNext()) {
        val key = keys.next()
        put(key, getString(key))
    }
}
