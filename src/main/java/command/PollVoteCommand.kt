/*
 * Builds an outgoing VOTE command whose JSON body holds the poll id, the channel type value and
 * URL, and the chosen option ids. Each instance gets a fresh request id from ThreadUtils when it
 * is created. getBody builds a new JSON object from the constructor values on every call.
 */
package command

import app.channel.ChannelType
import app.command.CommandType
import app.util.ThreadUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Send: VOTE command with the poll id, the channel and the voted poll option ids.
 */
internal class PollVoteCommand(
    private val pollId: Long,
    private val votedPollOptionIds: List<Long>,
    private val channelType: ChannelType,
    private val channelUrl: String
) : BaseCommand(
    commandType = CommandType.VOTE,
    requestId = ThreadUtils.generateRequestId()
) {

    override fun getBody(): JsonObject =
        JsonObject().apply {
            addProperty("poll_id", pollId)
            addProperty("channel_type", channelType.value)
            addProperty("channel_url", channelUrl)
            add(
                "option_ids",
                JsonArray().apply {
                    // Option ids keep list order, and an empty list yields an empty array.
                    votedPollOptionIds.forEach {
                        add(it)
                    }
                }
            )
        }

}
