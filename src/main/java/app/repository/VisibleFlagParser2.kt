package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

/**
 * A null value means visible. Only "true", in any case, parses as true.
 */
private val VisibleFlagParser2: (RemoteConfig) -> Boolean = {
    it.value?.toBoolean() ?: true
}
