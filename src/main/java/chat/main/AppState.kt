package chat.main

/** Whether the app is shown (an activity resumed) or in the background. */
internal enum class AppState {
    FOREGROUND,
    BACKGROUND
}
