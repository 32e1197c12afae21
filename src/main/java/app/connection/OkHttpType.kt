package app.connection

/** Which HTTP client a request goes through: the default one, the long-timeout one or the background-sync one. */
enum class OkHttpType {
    DEFAULT,
    LONG,
    BACK_SYNC;

    /** The key the API client files its HTTP client under. */
    val value: String get() = name
}
