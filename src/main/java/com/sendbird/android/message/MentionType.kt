package com.sendbird.android.message

import com.sendbird.android.message.BaseMessage

/**
 * Defines the types of a mention of [BaseMessage].
 */
enum class MentionType(
    val value: String
) {
    USERS("users"),
    CHANNEL("channel");

    internal companion object {
        // Matches case-insensitively and falls back to USERS when nothing matches.
        internal fun from(value: String?): MentionType = values().find {
            // A null value never equals any entry, so it also yields USERS.
            it.value.equals(value, true)
        } ?: USERS
    }
}
