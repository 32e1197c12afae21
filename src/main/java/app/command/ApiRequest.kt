package app.command

import app.connection.OkHttpType
import app.member2.User

/**
 * Every flag defaults to true and every optional value to empty, null or OkHttpType.DEFAULT, so
 * implementations override only what differs.
 */
internal interface ApiRequest : Request {
    val url: String

    /**
     * Whether the current user must be checked.
     * @return [Boolean] value. Default value is true, otherwise override this value as false.
     */
    val isCurrentUserRequired: Boolean
        get() = true

    /**
     * Whether the session key must be compared.
     *
     * @return [Boolean] value. Default value is true, otherwise override this value as false.
     */
    val isSessionKeyRequired: Boolean
        get() = true

    /**
     * Whether the api log is written. Default value is true.
     */
    val logEnabled: Boolean
        get() = true

    /**
     * Acknowledgement is required unless an implementation overrides this.
     */
    override val isAckRequired: Boolean
        get() = true

    /**
     * List of HTTP headers to include in the request.
     *
     * @return [Map] with key (String) and value (String) storing a HTTP header
     */
    open val customHeader: Map<String, String>
        get() = emptyMap()

    open val autoRefreshSession: Boolean
        get() = true

    open val currentUser: User?
        get() = null

    open val okHttpType: OkHttpType
        get() = OkHttpType.DEFAULT
}
