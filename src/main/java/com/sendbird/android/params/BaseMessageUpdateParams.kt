package com.sendbird.android.params

import com.sendbird.android.message.MentionType

/** The fields every kind of message update changes; null keeps the old value. */
abstract class BaseMessageUpdateParams {
    var data: String? = null
    var customType: String? = null
    var mentionType: MentionType? = null
    var mentionedUserIds: List<String>? = null

    internal fun copyBaseFrom(other: BaseMessageUpdateParams) {
        data = other.data
        customType = other.customType
        mentionType = other.mentionType
        mentionedUserIds = other.mentionedUserIds?.toList()
    }
}
