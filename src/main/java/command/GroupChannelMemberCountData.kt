package command

import com.google.gson.JsonObject

/**
 * Pairs a raw JsonObject with a group channel URL and ts; the channel reads its counts from obj.
 */
data class GroupChannelMemberCountData(
    val obj: JsonObject,
    val channelUrl: String,
    val ts: Long
)
