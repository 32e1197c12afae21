/*
 * Carries a message search keyword plus filters; only keyword is read-only and required, and every
 * other field has a default.
 */
package app.query

import chat.pinnedmessages.MessageSearchTypes

data class MessageSearchQueryParams @JvmOverloads constructor(
    val keyword: String,
    var reverse: Boolean = false,
    var exactMatch: Boolean = false,
    var limit: Int = 20,
    var messageTimestampFrom: Long = 0,
    var messageTimestampTo: Long = Long.MAX_VALUE,
    var channelUrl: String? = "",
    var channelCustomType: String? = null,
    var order: MessageSearchTypes.SortOrder = MessageSearchTypes.SortOrder.SCORE,
    var advancedQuery: Boolean = false,
    var targetFields: List<String>? = null,
)
