/*
 * Interprets the config value as a boolean; anything but "true", ignoring case, is false.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object VisibleFlagParser : (RemoteConfig) -> Boolean {
    override fun invoke(it: RemoteConfig) = it.value?.toBoolean() ?: false
}
