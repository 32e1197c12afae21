package com.sendbird.android.message

/** Where a message stands in being sent. */
enum class SendingStatus(val value: String) {
    NONE("none"),
    PENDING("pending"),
    FAILED("failed"),
    SUCCEEDED("succeeded"),
    CANCELED("canceled"),
    SCHEDULED("scheduled");

    /** True for a message that came from the server, not one made locally and still in flight. */
    val isFromServer: Boolean get() = this == SUCCEEDED || this == NONE

    companion object {
        @JvmStatic
        fun from(value: String?): SendingStatus? = values().firstOrNull { it.value.equals(value, true) }
    }
}
