package app.connection2

/** The credentials of the user being connected and the web socket host to reach. */
internal class ConnectionData(
    var userId: String? = null,
    var authToken: String? = null,
    var wsHostUrl: String? = null,
) {
    fun setConnectionData(userId: String?, authToken: String?) {
        this.userId = userId
        this.authToken = authToken
    }

    override fun toString(): String = "ConnectionData(userId=$userId, wsHostUrl=$wsHostUrl)"
}
