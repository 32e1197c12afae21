/*
 * Returns the config value, or an empty string when the config carries none.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object TitleConfigReader : (RemoteConfig) -> String {
    override fun invoke(it: RemoteConfig) = it.value ?: ""
}
