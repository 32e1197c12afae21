package app.filter

/** Which optional parts of each message the server includes in a message list. */
data class MessagePayloadFilter @JvmOverloads constructor(
    var includeMetaArray: Boolean = false,
    var includeReactions: Boolean = false,
    var includeParentMessageInfo: Boolean = false,
    var includeThreadInfo: Boolean = false,
    var includePollDetails: Boolean = false
) {
    fun deepCopy(): MessagePayloadFilter = copy()

    fun clone(): MessagePayloadFilter = copy()

    /** The query parameters that ask the server for these parts. */
    fun toQueryMap(): Map<String, String> = mapOf(
        "with_sorted_meta_array" to includeMetaArray.toString(),
        "include_reactions" to includeReactions.toString(),
        "include_parent_message_info" to includeParentMessageInfo.toString(),
        "include_thread_info" to includeThreadInfo.toString(),
        "include_poll_details" to includePollDetails.toString()
    )

    companion object {
        @JvmStatic
        fun createAllInclusiveMessagePayloadFilter(): MessagePayloadFilter = MessagePayloadFilter(true, true, true, true, true)
    }
}
