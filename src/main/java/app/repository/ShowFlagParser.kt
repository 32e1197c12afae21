/*
 * Config flag: "TRUE" or "true" give true, while any other text or null gives false.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object ShowFlagParser : (RemoteConfig) -> Boolean {
    override fun invoke(it: RemoteConfig) = it.value?.toBoolean() ?: false
}
