/*
 * Breaks the config value into comma-separated tokens without trimming; null gives an empty list.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object TokenListParser : (RemoteConfig) -> List<String> {
    override fun invoke(it: RemoteConfig) = it.value?.split(",") ?: listOf()
}
