/*
 * Splits a config value on commas without trimming, so "a, b" gives "a" and " b"; null gives an
 * empty list.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object CommaListParser : (RemoteConfig) -> List<String> {
    override fun invoke(it: RemoteConfig) = it.value?.split(",") ?: listOf()
}
