package com.sendbird.android.message

import app.channel.BaseChannel
import app.channel.MessageFilter
import chat.main.ChatSession
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.ScheduledFileMessageCreateParams
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.broadcast.GsonHolder
import logging.Logger
import app.channel2.ChannelEventHandler
import app.scheduled.ScheduledInfo
import app.member2.Sender
import app.util.ThreadUtils
import app.util.addIfNonNull
import app.util.toJsonArray

/**
 * Represents a file message which contains a file with optional thumbnails.
 */
public class FileMessage : BaseMessage {
    /**
     * Indicates whether the file requires authentication or not.
     */
    internal val requireAuth: Boolean

    private val fallbackName: String
    private val fallbackSize: Int
    private val fallbackType: String
    private val fallbackUrl: String
    private val fallbackThumbnails: List<FileThumbnail>

    private val thumbnails: List<FileThumbnail>?

    @JvmField
    internal var fileMessageCreateParams: FileMessageCreateParams?

    /**
     * Constructor
     *
     * @param context The context of `SendbirdChat` instance.
     * @param channelManager Interface which manages channel instances.
     * @param obj Json object to read the message from.
     */
    internal constructor(
        context: ChatSession,
        channelManager: ChannelEventHandler,
        obj: JsonObject
    ) : super(context, channelManager, obj) {
        val file = obj.getAsOrNull<JsonObject>("file")
        // The nested "file" object wins. If it exists but has no "url", the result is "" and the
        // top-level "url" is never read. Name, size and type below follow the same rule.
        fallbackUrl = file?.let { it.getAsOrNull<String>("url") ?: "" } ?: obj.getAsOrNull<String>("url") ?: ""
        // Unlike the fields around it, this falls back to the top level even when "file" exists.
        // toJson writes "require_auth" only at the top level, so a copy keeps its flag through
        // this fallback.
        requireAuth =
            file?.getAsOrNull<Boolean>("require_auth") ?: obj.getAsOrNull<Boolean>("require_auth") ?: false
        fallbackName = file?.let { it.getAsOrNull<String>("name") ?: "File" } ?: obj.getAsOrNull<String>("name") ?: "File"
        fallbackSize = file?.let { it.getAsOrNull<Int>("size") ?: 0 } ?: obj.getAsOrNull<Int>("size") ?: 0
        fallbackType = file?.let { it.getAsOrNull<String>("type") ?: "" } ?: obj.getAsOrNull<String>("type") ?: ""

        // Restores the create params that toJson stored under "params", so a copied pending
        // message still reads its name, URL, size and type from them.
        fileMessageCreateParams = obj.getAsOrNull<JsonObject>("params")?.let { params ->
            val paramsRiser = GsonHolder.gson.fromJson(params, FileMessageCreateParams::class.java)
            paramsRiser
        }
        fallbackThumbnails = (
            obj.getAsOrNull<JsonArray>("thumbnails")?.mapNotNull { it.asOrNull<JsonObject>() } ?: emptyList()
            ).map {
            // Each thumbnail takes the message's requireAuth, which must be set before this point.
            FileThumbnail(
                context,
                it,
                requireAuth
            )
        }
        // Null makes getThumbnails return the parsed fallbackThumbnails.
        thumbnails = null
    }

    /**
     * Constructor for sending a new file message.
     *
     * @param context The context of `SendbirdChat` instance.
     * @param channelManager Interface which manages channel instances.
     * @param channel The instance of [BaseChannel] which this message belongs to.
     * @param params See [FileMessageCreateParams].
     */
    internal constructor(
        context: ChatSession,
        channelManager: ChannelEventHandler,
        channel: BaseChannel,
        params: FileMessageCreateParams
    ) : super(
        context,
        channelManager,
        channel,
        ThreadUtils.generateRequestId(),
        System.currentTimeMillis(),
        Sender.toSender(context.currentUser, channel.currentUserRole),
        SendingStatus.PENDING
    ) {
        // Fallbacks stay empty because every getter reads fileMessageCreateParams first.
        fallbackName = ""
        fallbackSize = 0
        fallbackType = ""
        fallbackUrl = ""
        fallbackThumbnails = emptyList()
        requireAuth = false

        // Thumbnails carry only the requested sizes. With no thumbnailSizes this stays null and
        // getThumbnails returns the empty fallback list.
        thumbnails = params.thumbnailSizes?.map {
            FileThumbnail(
                context = context,
                requireAuth = requireAuth,
                maxWidth = it.maxWidth,
                maxHeight = it.maxHeight
            )
        }

        fileMessageCreateParams = params
    }

    internal constructor(
        context: ChatSession,
        channelManager: ChannelEventHandler,
        channel: BaseChannel,
        scheduledCreateParams: ScheduledFileMessageCreateParams
    ) : super(
        context,
        channelManager,
        channel,
        ThreadUtils.generateRequestId(),
        System.currentTimeMillis(),
        Sender.toSender(context.currentUser, channel.currentUserRole),
        SendingStatus.PENDING
    ) {
        fallbackName = ""
        fallbackSize = 0
        fallbackType = ""
        fallbackUrl = ""
        fallbackThumbnails = emptyList()
        requireAuth = false

        thumbnails = scheduledCreateParams.thumbnailSizes?.map {
            FileThumbnail(
                context = context,
                requireAuth = requireAuth,
                maxWidth = it.maxWidth,
                maxHeight = it.maxHeight
            )
        }
        // Left null so the getters fall through to the scheduled params held in scheduledInfo.
        fileMessageCreateParams = null

        scheduledInfo = ScheduledInfo(0L, scheduledCreateParams.scheduledAt, scheduledCreateParams)
    }

    /**
     * Constructor for resending
     *
     * @param context The context of `SendbirdChat` instance.
     * @param channelManager Interface which manages channel instances.
     * @param targetChannel The instance of [BaseChannel] which this message belongs to.
     * @param originalMessage The file message to be resent.
     */
    internal constructor(
        context: ChatSession,
        channelManager: ChannelEventHandler,
        targetChannel: BaseChannel,
        originalMessage: FileMessage
    ) : super(
        context,
        channelManager,
        targetChannel,
        ThreadUtils.generateRequestId(),
        System.currentTimeMillis(),
        Sender.toSender(context.currentUser, targetChannel.currentUserRole),
        SendingStatus.PENDING,
        originalMessage
    ) {
        fallbackName = originalMessage.getName()
        fallbackSize = originalMessage.getSize()
        fallbackType = originalMessage.getType()
        fallbackUrl = originalMessage.getPlainUrl()
        // Takes a separate list, so the resent message does not share the original's list
        // instance.
        fallbackThumbnails = originalMessage.getThumbnails().toList()
        requireAuth = originalMessage.requireAuth

        thumbnails = null
        // The new params are built from the original message, so they take precedence over the
        // fallbacks above.
        fileMessageCreateParams = FileMessageCreateParams(originalMessage, null)
    }

    /**
     * Copies through a JSON round trip. Anything toJson does not write is lost in the copy.
     */
    internal override fun copy(): FileMessage {
        return FileMessage(context, channelManager, toJson())
    }

    /**
     * The request id fixed at construction is kept. Calls here have no effect.
     */
    override fun setRequestId(message: String) {
        /* no-op */
    }

    override fun getMessageCreateParams(): FileMessageCreateParams? {
        // Once the server has sent the message, callers get no params, but the getters below still
        // read them.
        return if (sendingStatus.isFromServer) {
            null
        } else {
            fileMessageCreateParams
        }
    }

    private fun getScheduledFileParams(): ScheduledFileMessageCreateParams? {
        return scheduledInfo
            ?.scheduledMessageParams
            ?.takeIf { it is ScheduledFileMessageCreateParams }
            ?.let { it as ScheduledFileMessageCreateParams }
    }

    /**
     * Returns the file name as the message text.
     *
     * @see .getName
     */
    public override val message: String
        get() = getName()

    /**
     * Returns the file name.
     *
     * @return String representing the file name.
     */
    public fun getName(): String {
        // The lookup order is create params, then scheduled params, then the value read from JSON
        // or copied from the original. The same order applies to the URL, size and type.
        return fileMessageCreateParams?.fileName ?: getScheduledFileParams()?.fileName ?: fallbackName
    }

    public fun getPlainUrl(): String {
        return fileMessageCreateParams?.fileUrl ?: getScheduledFileParams()?.fileUrl ?: fallbackUrl
    }

    override val requestId: String
        get() = getRawRequestId()

    /**
     * Returns the file size.
     *
     * @return Integer representing the file size.
     */
    public fun getSize(): Int {
        return fileMessageCreateParams?.fileSize ?: getScheduledFileParams()?.fileSize ?: fallbackSize
    }

    /**
     * Returns the thumbnail list for the file message.
     *
     * @return List of [FileThumbnail] For getting thumbnail.
     * @see [FileThumbnail]
     */
    public fun getThumbnails(): List<FileThumbnail> {
        // A non-null thumbnails list exists only for new sends that requested thumbnail sizes.
        return thumbnails ?: fallbackThumbnails
    }

    /**
     * Returns the media type or MIME type.
     *
     * @return String representing the media type or MIME type.
     */
    public fun getType(): String {
        return fileMessageCreateParams?.mimeType ?: getScheduledFileParams()?.mimeType ?: fallbackType
    }

    internal fun getUploadableFileUrlInfo(): UploadableFileUrlInfo? {
        // An empty plain URL yields null instead of an info object.
        return if (getPlainUrl().isNotEmpty()) {
            UploadableFileUrlInfo(
                getPlainUrl(),
                getThumbnails().map { it.toJson() }.toJsonArray(),
                requireAuth,
                getSize(),
                getName(),
                getType()
            )
        } else {
            null
        }
    }

    /**
     * Returns the file URL. which is the `plainUrl` plus the authentication information, if needed.
     *
     * @return String representing the file URL.
     */
    public fun getUrl(): String {
        return if (requireAuth) {
            // The auth query is added only when requireAuth is set. getPlainUrl stays free of it.
            getPlainUrl() + "?auth=" + context.eKey
        } else {
            getPlainUrl()
        }
    }

    /**
     * Converts current FileMessage instance to JsonObject instance.
     *
     * @return The converted JsonObject instance.
     */
    internal override fun toJson(): JsonObject {
        return super.toJson().apply {
            // The top-level "type" is the message filter value. The MIME type goes inside "file".
            addProperty("type", MessageFilter.FILE.value)
            addProperty("require_auth", requireAuth)
            add(
                "file",
                JsonObject().apply {
                    addProperty("url", getPlainUrl())
                    addProperty("name", getName())
                    addProperty("type", getType())
                    addProperty("size", getSize())
                    // The "file" object has no "require_auth" key, which is why the constructor
                    // falls back to the top level.
                    addProperty("data", data)
                }
            )
            add("thumbnails", getThumbnails().map { it.toJson() }.toJsonArray())
            // "params" is written only when create params exist.
            addIfNonNull(
                "params",
                fileMessageCreateParams?.let { GsonHolder.gson.toJsonTree(it) }
            )
        }
    }

    /**
     * Returns the file message information in a string format.
     *
     * @return String representing the file message information.
     */
    override fun toString(): String {
        return super.toString() +
            ", " + "FileMessage(" +
            "requireAuth=" + requireAuth +
            ", name='" + getName() + '\'' +
            ", size=" + getSize() +
            ", type='" + getType() + '\'' +
            ", thumbnails=" + getThumbnails() +
            ", fileMessageCreateParams=" + fileMessageCreateParams +
            ')'
    }
}

/**
 * Reads the value under [key] as [T]. Returns null when the key is missing or the value is JSON null;
 * logs and returns null when the value has another type.
 */
private inline fun <reified T> JsonObject.getAsOrNull(key: String): T? {
    // A missing key returns null without logging. A JSON null value reaches the else branch and
    // also returns null.
    if (!has(key)) return null
    return try {
        // A JsonObject or JsonArray cast to the wrong T throws inside the try, so it is logged and
        // null is returned.
        when (val element = get(key)) {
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

/**
 * Converts this element to [T]; a mismatch is logged unless the element is JSON null.
 */
private inline fun <reified T> JsonElement.asOrNull(): T? {
    return try {
        when (T::class) {
            String::class -> asString as T
            Boolean::class -> asBoolean as T
            Int::class -> asInt as T
            JsonObject::class -> asJsonObject as T
            JsonArray::class -> asJsonArray as T
            else -> null
        }
    } catch (e: Exception) {
        // Reading a JsonNull throws here too, but that case is not logged. Only real type
        // mismatches are.
        if (this !is JsonNull) {
            Logger.dev("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
        }
        null
    }
}
