package com.sendbird.android.message

/** Which replies a message list includes. */
enum class ReplyType(val value: String) {
    NONE("none"),
    ONLY_REPLY_TO_CHANNEL("only_reply_to_channel"),
    ALL("all");

    companion object {
        /** Unknown or missing values read as NONE. */
        @JvmStatic
        fun from(value: String?): ReplyType = values().firstOrNull { it.value.equals(value, true) } ?: NONE
    }
}
