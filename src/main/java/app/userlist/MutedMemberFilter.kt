package app.userlist

/** Which members a mute filter keeps. */
enum class MutedMemberFilter(val value: String) {
    ALL("all"),
}
