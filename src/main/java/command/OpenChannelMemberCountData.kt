package command

import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * Pairs a raw JsonObject with a channel URL, ts and participant count.
 */
data class OpenChannelMemberCountData(
    val obj: JsonObject,
    val channelUrl: String,
    val ts: Long,
    val participantCount: Int
)
