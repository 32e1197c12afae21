package logging

/**
 * Tags the log lines of one part of the chat SDK.
 */
enum class LogCategory(private val tagName: String) {
    DEFAULT("Chat"),
    API("Chat-API"),
    CONNECTION("Chat-Connection"),
    DB("Chat-DB"),
    CHANNEL_SYNC("Chat-ChannelSync"),
    MESSAGE_SYNC("Chat-MessageSync"),
    AUTO_RESENDER("Chat-AutoResender");

    fun tag(): String = tagName
}
