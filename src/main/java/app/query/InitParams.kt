package app.query

import android.content.Context
import app.cache.LocalCacheConfig
import app.provider.Provider
import app.response.ExternalLevel
import kotlin.math.min

/**
 *
 * Represents a set of parameters used for [Sendbird.init]
 * @param appId Application Id of your Sendbird application
 * @param context [Context] of the application
 * @param useCaching Indicates whether to use local caching or not.
 * @param logLevel Sets the log level. Default is [ExternalLevel.WARN].
 * @param isForeground Indicates whether process is in foreground.
 * @param appVersion Sets the app version of the application.
 * @param localCacheConfig Configuration of the local cache. Default values are set.
 * @see Sendbird.init
 */
data class InitParams @JvmOverloads constructor(
    val appId: String,
    val context: Context,
    val useCaching: Boolean,
    var logLevel: ExternalLevel = ExternalLevel.WARN,
    var isForeground: Boolean = false,
    var appVersion: String? = null,
    var localCacheConfig: LocalCacheConfig = LocalCacheConfig(),
) {
    /**
     * Declared in the body, so the data class equals, hashCode, toString and copy ignore it, and a
     * copy gets a fresh [Provider].
     */
    internal var provider = Provider()

    // Returns a trimmed [appVersion] of up to 30 characters.
    internal fun getTrimmedAppVersion(): String? {
        // min keeps the end index in range: a 12-character version is kept whole, and a
        // 45-character one is cut to its first 30.
        return appVersion?.let { it.substring(0, min(it.length, 30)) }
    }

    /**
     * Copies only the mutable settings. appId, context and useCaching are vals and keep their
     * current values.
     */
    internal fun updateParams(initParams: InitParams) {
        this.logLevel = initParams.logLevel
        this.isForeground = initParams.isForeground
        this.appVersion = initParams.appVersion
        this.localCacheConfig = initParams.localCacheConfig
        this.provider = initParams.provider
    }
}
