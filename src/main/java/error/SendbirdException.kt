/*
 * Base exception that carries a numeric error code, with helpers that sort codes into
 * session-expiry, token-expiry and token-revoked groups. Constructors that take a cause inherit
 * that cause's code when they are given none.
 */
package error

open class SendbirdException : Exception {
    companion object {
        internal fun isSessionExpirationError(errorCode: Int): Boolean {
            return errorCode == 400302 || errorCode == 400309
        }

        internal fun isTokenExpirationError(errorCode: Int): Boolean {
            return errorCode == 800502 || errorCode == 800500
        }
    }

    /**
     * Zero means no code was supplied or inherited.
     */
    var code = 0


    @JvmOverloads
    internal constructor(message: String?, code: Int = 0) : super(message) {
        this.code = code
    }

    @JvmOverloads
    internal constructor(reason: String?, cause: Throwable?, code: Int = 0) : super(reason, cause) {
        // A zero code falls back to the cause's code, so wrapping a ClosedException yields 800200,
        // while a cause outside this hierarchy leaves 0.
        if (code == 0) {
            val exception = cause as? SendbirdException
            this.code = exception?.code ?: 0
        } else {
            this.code = code
        }
    }

    @JvmOverloads
    internal constructor(cause: Throwable, code: Int = 0) : super(cause) {
        if (code == 0) {
            val exception = cause as? SendbirdException
            this.code = exception?.code ?: 0
        } else {
            this.code = code
        }
    }

    internal val isSessionExpirationError get() = Companion.isSessionExpirationError(this.code)

    internal fun isTokenRefreshError() = Companion.isTokenExpirationError(this.code)

    internal val isTokenRevoked get() = code == 400310

    override fun toString() = "SendbirdException{code=$code, message=$message}"
}
