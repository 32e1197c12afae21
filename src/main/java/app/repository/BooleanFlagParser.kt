/*
 * Turns a config value into a flag: only "true", in any case, yields true, and everything else
 * yields false.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

internal object BooleanFlagParser : (RemoteConfig) -> Boolean {
    override fun invoke(it: RemoteConfig) = it.value?.toBoolean() ?: false
}
