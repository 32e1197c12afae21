/*
 * Gives the raw config text, or an empty string if the value is missing.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object RawTextReader : (RemoteConfig) -> String {
    override fun invoke(it: RemoteConfig) = it.value ?: ""
}
