/*
 * Returns the config value as text, or an empty string when it is null.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object ConfigStringReader : (RemoteConfig) -> String {
    override fun invoke(it: RemoteConfig) = it.value ?: ""
}
