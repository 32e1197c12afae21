package users

/** Whether the current user is expected to be muted or unmuted in a channel. */
internal enum class MuteState {
    UNMUTED,
    MUTED
}
