package app.query

/**
 * The filters of a group channel change-log request: the custom types to keep (empty keeps all),
 * and whether empty, frozen and chat-notification channels are included.
 */
class ChangeLogsParams @JvmOverloads constructor(
    var customTypes: List<String>? = null,
    var includeEmpty: Boolean = false,
    var includeFrozen: Boolean = true,
) {
    var includeChatNotification: Boolean = false
}
