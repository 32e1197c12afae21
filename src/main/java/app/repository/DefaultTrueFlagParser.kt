/*
 * Parses a flag like the others, but a null value defaults to true, while "no" or "" still give
 * false.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object DefaultTrueFlagParser : (RemoteConfig) -> Boolean {
    override fun invoke(it: RemoteConfig) = it.value?.toBoolean() ?: true
}
