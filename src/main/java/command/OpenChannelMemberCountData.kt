/*
 * Groups a JSON object, a channel URL, ts and a participant count into one value.
 */
package command

import com.google.gson.JsonObject

data class OpenChannelMemberCountData(
    val obj: JsonObject,
    val channelUrl: String,
    val ts: Long,
    val participantCount: Int
)
