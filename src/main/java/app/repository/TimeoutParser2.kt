/*
 * Parses a remote config value as an Int, using 3000 when the value is null or not a valid
 * integer.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private val TimeoutParser2: (RemoteConfig) -> Int = {
    it.value?.toIntOrNull() ?: 3000
}
