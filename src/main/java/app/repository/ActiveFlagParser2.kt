package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

/**
 * A null value means inactive. This is the opposite default from EnabledFlagParser2.
 */
private val ActiveFlagParser2: (RemoteConfig) -> Boolean = {
    it.value?.toBoolean() ?: false
}
