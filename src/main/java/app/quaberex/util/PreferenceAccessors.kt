/*
 * Top-level functions that pass each call unchanged to PreferenceHelper, so Kotlin code can read
 * and write string and int preferences without naming the class. Defaults and results come
 * straight from it.
 */
package app.quaberex.util

// PreferenceHelper's accessors as the Kotlin files call them, unqualified.
fun getPreferenceString(context: android.content.Context, key: String, defValue: String?): String? =
    PreferenceHelper.getPreferenceString(context, key, defValue)
fun setPreferenceString(context: android.content.Context, key: String, value: String?): Boolean =
    PreferenceHelper.setPreferenceString(context, key, value)
fun getPreferenceInt(context: android.content.Context, key: String, defValue: Int): Int =
    PreferenceHelper.getPreferenceInt(context, key, defValue)
fun setPreferenceInt(context: android.content.Context, key: String, value: Int): Boolean =
    PreferenceHelper.setPreferenceInt(context, key, value)
