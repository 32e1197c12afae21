/*
 * Reads a remote config value as a string, using an empty string in place of null.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private val EmptyIfNullMapper: (RemoteConfig) -> String = { it.value ?: ""  }
