/*
 * Returns the remote config value, or USP when it is null; an empty value is kept as it is.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private val UspDefaultMapper: (RemoteConfig) -> String = { it.value ?: "USP" }
