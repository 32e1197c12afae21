package app.push

/** The kind of a USEV user event, by its "cat" number. */
enum class UserEventCategory(val value: Int) {
    NONE(0),
    USER_UNBLOCK(20000),
    USER_BLOCK(20001),
    FRIEND_DISCOVERED(20900);

    companion object {
        /** NONE for a number no category has. */
        @JvmStatic
        fun from(value: Int): UserEventCategory = entries.firstOrNull { it.value == value } ?: NONE
    }
}

typealias EventCategory = UserEventCategory
