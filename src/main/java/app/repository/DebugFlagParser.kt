/*
 * Parses the config value as a flag; null or any text other than "true" (in any case) gives false.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object DebugFlagParser : (RemoteConfig) -> Boolean {
    override fun invoke(it: RemoteConfig) = it.value?.toBoolean() ?: false
}
