/*
 * Returns the config value as-is, falling back to an empty string for null.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object UrlConfigReader : (RemoteConfig) -> String {
    override fun invoke(it: RemoteConfig) = it.value ?: ""
}
