/*
 * Reads a remote config value as a Boolean. It is true only for "true" in any letter case, and
 * false for null or any other text.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private val ShownFlagParser: (RemoteConfig) -> Boolean = {
    it.value?.toBoolean() ?: false
}
