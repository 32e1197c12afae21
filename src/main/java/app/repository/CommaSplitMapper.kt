/*
 * Splits a remote config value on commas into trimmed entries, or gives an empty list when the
 * value is null.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private val CommaSplitMapper: (RemoteConfig) -> List<String> = {
    val uspPriority = if (it.value != null) {
        // For example, "a, b" gives ["a", "b"], while an empty value gives one empty entry.
        it.value!!.split(",").map { str -> str.trim() }
    } else {
        emptyList()
    }
    uspPriority
}
