package app.feed

/** Which group channels a list keeps by their super-channel flag. */
enum class SuperChannelFilter(val value: String) {
    ALL("all"),
    SUPER_CHANNEL_ONLY("super"),
    NONSUPER_CHANNEL_ONLY("nonsuper");
}
