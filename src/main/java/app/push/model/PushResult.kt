package app.push.model

/** The outcome of a push token registration: sent, kept until a user connects, or failed. */
enum class PushResult {
    SUCCESS,
    PENDING,
    ERROR
}
