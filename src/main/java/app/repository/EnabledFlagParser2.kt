package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

/**
 * A null value means enabled. Only "true", in any case, parses as true.
 */
private val EnabledFlagParser2: (RemoteConfig) -> Boolean = {
    it.value?.toBoolean() ?: true
}
