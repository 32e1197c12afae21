/*
 * Config flag that is true only for "true" in any case; null reads as false.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object UseFlagParser : (RemoteConfig) -> Boolean {
    override fun invoke(it: RemoteConfig) = it.value?.toBoolean() ?: false
}
