/*
 * Returns the value's first character as a string, so "abc" gives "a"; null or empty falls back to
 * "3".
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object FirstCharReader : (RemoteConfig) -> String {
    override fun invoke(it: RemoteConfig) = it.value?.firstOrNull()?.toString() ?: "3"
}
