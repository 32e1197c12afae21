/*
 * Provides the config value as text, with null replaced by an empty string.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object TextConfigReader : (RemoteConfig) -> String {
    override fun invoke(it: RemoteConfig) = it.value ?: ""
}
