package poll2

import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

private fun JsonObject.field(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }
private fun JsonObject.text(key: String): String? = runCatching { field(key)?.asString }.getOrNull()
private fun JsonObject.number(key: String): Long? = runCatching { field(key)?.asLong }.getOrNull()

/** One option of a poll and how many votes it has. */
class PollOption internal constructor(obj: JsonObject) {
    val id: Long = obj.number("id") ?: 0L
    val text: String = obj.text("text") ?: ""
    var voteCount: Int = obj.number("vote_count")?.toInt() ?: 0
        internal set

    internal fun toJson(): JsonObject = JsonObject().apply {
        addProperty("id", id)
        addProperty("text", text)
        addProperty("vote_count", voteCount)
    }

    companion object {
        /** Null when [obj] holds no option id. */
        @JvmStatic
        internal fun newInstance(context: ChatSession?, obj: JsonObject): PollOption? =
            if (obj.has("id")) PollOption(obj) else null
    }
}

/** A poll attached to a message; votes and edits reach it through [applyPollVoteEvent] and [applyPollUpdateEvent]. */
class Poll private constructor(obj: JsonObject) {
    val id: Long = obj.number("id") ?: 0L
    val messageId: Long = obj.number("message_id") ?: 0L
    var title: String = obj.text("title") ?: ""
        private set
    var updatedAt: Long = obj.number("updated_at") ?: 0L
        private set
    var options: List<PollOption> = (obj.field("options") as? JsonArray)?.mapNotNull { (it as? JsonObject)?.let(::PollOption) } ?: emptyList()
        private set

    /** Takes the vote counts of [event] when it is for this poll and not older than what it holds. */
    fun applyPollVoteEvent(event: PollVoteEvent): Boolean {
        if (event.pollId != id || event.ts < updatedAt) return false
        options.forEach { option -> event.updatedVoteCounts[option.id]?.let { option.voteCount = it } }
        updatedAt = event.ts
        return true
    }

    /** Takes the edited poll of [event] when it is for this poll and not older than what it holds. */
    fun applyPollUpdateEvent(event: PollUpdateEvent): Boolean {
        val edited = event.poll ?: return false
        if (edited.id != id || edited.updatedAt < updatedAt) return false
        title = edited.title
        options = edited.options
        updatedAt = edited.updatedAt
        return true
    }

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("id", id)
        addProperty("message_id", messageId)
        addProperty("title", title)
        addProperty("updated_at", updatedAt)
        add("options", JsonArray().apply { options.forEach { add(it.toJson()) } })
    }

    companion object {
        @JvmStatic
        internal fun newInstance(context: ChatSession?, obj: JsonObject): Poll = Poll(obj)
    }
}

/** New vote counts of a poll's options after someone voted. */
class PollVoteEvent private constructor(obj: JsonObject) {
    val pollId: Long = obj.number("poll_id") ?: 0L
    val messageId: Long = obj.number("message_id") ?: 0L
    val ts: Long = obj.number("ts") ?: obj.number("updated_at") ?: 0L
    val updatedVoteCounts: Map<Long, Int> = (obj.field("updated_vote_counts") as? JsonArray)?.mapNotNull { element ->
        val count = element as? JsonObject ?: return@mapNotNull null
        val optionId = count.number("option_id") ?: return@mapNotNull null
        optionId to (count.number("vote_count")?.toInt() ?: 0)
    }?.toMap() ?: emptyMap()

    companion object {
        @JvmStatic
        fun create(obj: JsonObject): PollVoteEvent = PollVoteEvent(obj)
    }
}

/** A poll that was edited, as the server reports it. */
class PollUpdateEvent(obj: JsonObject) {
    val poll: Poll? = (obj.field("poll") as? JsonObject)?.let { Poll.newInstance(null, it) } ?: obj.takeIf { it.has("id") }?.let { Poll.newInstance(null, it) }
    val messageId: Long = poll?.messageId ?: obj.number("message_id") ?: 0L
}
