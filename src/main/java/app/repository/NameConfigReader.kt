/*
 * Returns the config value unchanged, substituting an empty string for null.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object NameConfigReader : (RemoteConfig) -> String {
    override fun invoke(it: RemoteConfig) = it.value ?: ""
}
