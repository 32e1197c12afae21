/*
 * Config flag that is true only when the value equals "true" ignoring case; null means false.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object EnabledFlagParser : (RemoteConfig) -> Boolean {
    override fun invoke(it: RemoteConfig) = it.value?.toBoolean() ?: false
}
