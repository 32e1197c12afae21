package app.response

/** The thread the SDK's callbacks run on. */
enum class ThreadOption {
    UI_THREAD,
    HANDLER,
    NEW_THREAD
}
