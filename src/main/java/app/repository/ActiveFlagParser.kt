/*
 * Reads a config value as a flag: true only for "true" in any case, and null gives false.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object ActiveFlagParser : (RemoteConfig) -> Boolean {
    override fun invoke(it: RemoteConfig) = it.value?.toBoolean() ?: false
}
