/*
 * Models a user message with translations, target languages, plugins, a poll and the create params
 * used to send it. It is built either from JSON or locally as a pending message from create
 * params, scheduled params or another message. toJson writes the same keys the JSON constructor
 * reads, and copy relies on that round trip. The translation getters prefer create params, then
 * scheduled params, then values parsed from JSON. Two private helpers at the end read JSON values
 * as a requested type, returning null instead of throwing.
 */
package com.sendbird.android.message

import app.channel.BaseChannel
import app.channel.MessageFilter
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.broadcast.GsonHolder
import logging.Logger
import app.channel2.ChannelEventHandler
import poll2.Poll
import app.scheduled.ScheduledInfo
import chat.main.ChatSession
import app.member2.Sender
import app.util.MapUtils
import app.util.ThreadUtils
import app.util.addIfNonNull
import app.util.toJsonObject
import java.math.BigDecimal
import java.math.BigInteger

class UserMessage : BaseMessage {

    /**
     * Maps each language code to its translated text, parsed from JSON or copied from another
     * message. The translations getter falls back to it only when neither create nor scheduled
     * params list target languages.
     */
    private val translationMap: Map<String, String>

    private val translationTargetLanguageList: List<String>

    /**
     * Returns the list of target languages when the message is sent to translate to each language.
     */
    val translationTargetLanguages: List<String>
        get() = userMessageCreateParams?.translationTargetLanguages ?: scheduledUserParams?.translationTargetLanguages ?: translationTargetLanguageList

    /**
     * Returns the list of plugins.
     */
    val plugins: List<MessagePlugin>?

    /**
     * Returns the poll information in a message if it has a poll. Otherwise, it may return null.
     */
    var poll: Poll? = null
        internal set

    @JvmField
    var userMessageCreateParams: UserMessageCreateParams? = null

    internal constructor(context: ChatSession, channelManager: ChannelEventHandler, obj: JsonObject) : super(context, channelManager, obj) {
        // Prefers the "translations" object, keeping entries whose values read as strings. Without
        // it, each string in "target_langs" becomes a key with an empty translation, e.g.
        // ["ko","ja"] gives {ko="", ja=""}. Otherwise the map is empty.
        translationMap = obj.getAsOrNull<JsonObject>("translations")?.let { translations ->
            val map = LinkedHashMap<String, String>()
            for ((key, value) in translations.entrySet()) {
                MapUtils.putIfNonNull(map, key, value.asOrNull<String>())
            }
            map
        } ?: obj.getAsOrNull<JsonArray>("target_langs")?.mapNotNull { it.asOrNull<String>() }?.associateWith { "" } ?: emptyMap()
        // Reads the translations getter, not the map. userMessageCreateParams is still null here
        // because params are only read below, so the keys come from scheduled params when
        // scheduledInfo holds them, otherwise from translationMap.
        translationTargetLanguageList = translations.map { it.key }
        plugins = obj.getAsOrNull<JsonArray>("plugins")?.map { MessagePlugin.newInstance(it) }
        poll = obj.getAsOrNull<JsonObject>("poll")?.let { data -> Poll.newInstance(context, data) }
        // Restores the create params that toJson wrote under "params", using the shared Gson
        // instance, so a copy of a pending message keeps them.
        userMessageCreateParams = obj.getAsOrNull<JsonObject>("params")?.let { data -> GsonHolder.gson.fromJson(data, UserMessageCreateParams::class.java) }
    }

    /**
     * Builds a pending message for sending, with a fresh request id, the current time, and the
     * current user as sender with their role in the channel. Translations and plugins start empty,
     * and the getters read target languages from params.
     */
    internal constructor(context: ChatSession, channelManager: ChannelEventHandler, channel: BaseChannel, params: UserMessageCreateParams) : super(context, channelManager, channel, ThreadUtils.generateRequestId(), System.currentTimeMillis(), Sender.toSender(context.currentUser, channel.currentUserRole), SendingStatus.PENDING) {
        this.translationMap = emptyMap()
        this.translationTargetLanguageList = emptyList()
        this.plugins = null
        this.userMessageCreateParams = params
    }

    /**
     * Builds a pending scheduled message whose params live only in scheduledInfo, where the
     * getters reach them through scheduledUserParams. userMessageCreateParams stays null.
     */
    internal constructor(context: ChatSession, channelManager: ChannelEventHandler, channel: BaseChannel, scheduledCreateParams: ScheduledUserMessageCreateParams) : super(context, channelManager, channel, ThreadUtils.generateRequestId(), System.currentTimeMillis(), Sender.toSender(context.currentUser, channel.currentUserRole), SendingStatus.PENDING) {
        this.translationMap = emptyMap()
        this.translationTargetLanguageList = emptyList()
        this.plugins = null
        this.scheduledInfo = ScheduledInfo(0, scheduledCreateParams.scheduledAt, scheduledCreateParams)
    }

    /**
     * Builds a pending message for targetChannel from originalMessage, with a new request id and
     * time. Translations, target languages and plugins are copied into new collections, and new
     * create params are built from the original.
     */
    internal constructor(context: ChatSession, channelManager: ChannelEventHandler, targetChannel: BaseChannel, originalMessage: UserMessage) : super(context, channelManager, targetChannel, ThreadUtils.generateRequestId(), System.currentTimeMillis(), Sender.toSender(context.currentUser, targetChannel.currentUserRole), SendingStatus.PENDING, originalMessage) {
        this.translationMap = originalMessage.translations.toMap()
        this.translationTargetLanguageList = originalMessage.translationTargetLanguages.toList()
        this.plugins = originalMessage.plugins?.toList()
        this.userMessageCreateParams = UserMessageCreateParams(originalMessage)
    }

    // Params are not exposed for messages that came from the server.
    override fun getMessageCreateParams(): UserMessageCreateParams? {
        return if (sendingStatus.isFromServer) null else userMessageCreateParams
    }

    /**
     * Null unless scheduledInfo holds user message params; the as? cast yields null for any other
     * params type.
     */
    private val scheduledUserParams: ScheduledUserMessageCreateParams? get() = scheduledInfo?.scheduledMessageParams as? ScheduledUserMessageCreateParams

    /**
     * Replaces the poll only if it belongs to this message and is not older than the current one,
     * and returns whether it was applied.
     */
    fun applyPoll(poll: Poll): Boolean {
        if (messageId != poll.messageId) {
            Logger.w("Poll is not changed because the messageId doesn't match. Poll.messageId: ${poll.messageId}, messageId: $messageId")
            return false
        }

        // Without a current poll the bound is -1, so any poll passes. An equal updatedAt still
        // replaces it: with current 100, new 100 is applied and new 99 is rejected.
        if (poll.updatedAt < (this.poll?.updatedAt ?: -1L)) {
            Logger.w("Poll is not changed because the poll is outdated. $poll")
            return false
        }

        this.poll = poll
        return true
    }

    /**
     * Copies by serializing and parsing back, so only what toJson writes survives, and
     * translations are stored as the getter returns them.
     */
    internal override fun copy(): UserMessage {
        return UserMessage(context, channelManager, toJson())
    }

    /**
     * With create params listing ["en","de"] this yields {en="", de=""}, hiding any translations
     * parsed from JSON.
     */
    val translations: Map<String, String>
        get() = userMessageCreateParams?.translationTargetLanguages?.associateWith { "" } ?: scheduledUserParams?.translationTargetLanguages?.associateWith { "" } ?: translationMap

    override val requestId: String
        get() = getRawRequestId()

    override fun toJson(): JsonObject {
        return super.toJson().apply {
            addProperty("type", MessageFilter.USER.value)
            add("translations", translations.toJsonObject())
            addIfNonNull("plugins", plugins?.map { it.toJson() })
            addIfNonNull("poll", poll?.toJson())
            addIfNonNull("params", userMessageCreateParams?.let { GsonHolder.gson.toJsonTree(it) })
        }
    }

    override fun toString(): String {
        return "UserMessage(translations=${translations}, translationTargetLanguages=$translationTargetLanguages, plugins=$plugins, poll=$poll, userMessageCreateParams=$userMessageCreateParams), super:${super.toString()}"
    }
}

// Reads the value under the key as T; conversion failures are logged and yield null.
private inline fun <reified T : Any> JsonObject.getAsOrNull(key: String): T? {
    // A missing key yields null without logging, and a JSON null value falls to the else branch,
    // also yielding null.
    if (!has(key)) return null
    return try {
        // Objects and arrays are cast to T. A mismatch, such as asking for a JsonArray where an
        // object is stored, throws ClassCastException, which is logged and becomes null.
        when (val element = this[key]) {
            is JsonPrimitive -> element.asOrNull<T>()
            is JsonObject -> element as T
            is JsonArray -> element as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}

private inline fun <reified T : Any> JsonElement.asOrNull(): T? {
    return try {
        // Dispatches on the reified type; a type not listed returns null without logging.
        when (T::class) {
            Byte::class -> asByte as T
            Short::class -> asShort as T
            Int::class -> asInt as T
            Long::class -> asLong as T
            Float::class -> asFloat as T
            Double::class -> asDouble as T
            BigDecimal::class -> asBigDecimal as T
            BigInteger::class -> asBigInteger as T
            Char::class -> asCharacter as T
            String::class -> asString as T
            Boolean::class -> asBoolean as T
            JsonObject::class -> asJsonObject as T
            JsonPrimitive::class -> asJsonPrimitive as T
            JsonArray::class -> asJsonArray as T
            JsonNull::class -> asJsonNull as T
            JsonElement::class -> this as T
            else -> null
        }
    } catch (e: Exception) {
        // A failed conversion, such as asInt on the string "abc", is logged unless the element is
        // JSON null, and every failure returns null.
        if (this !is JsonNull) {
            Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: $this")
        }
        null
    }
}
