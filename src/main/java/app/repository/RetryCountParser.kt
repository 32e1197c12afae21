/*
 * Reads an integer from config; null or non-integer text such as "2.5" falls back to 14.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object RetryCountParser : (RemoteConfig) -> Int {
    override fun invoke(it: RemoteConfig) = it.value?.toIntOrNull() ?: 14
}
