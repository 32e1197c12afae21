/*
 * Parses the config value as an Int; null, non-numeric or out-of-range text gives 39000.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object TimeoutParser : (RemoteConfig) -> Int {
    override fun invoke(it: RemoteConfig) = it.value?.toIntOrNull() ?: 39000
}
