/*
 * Models a message that carries several uploaded files. It can be built from a JSON object or, for
 * a send that has not finished, from create params. The JSON constructor reads "files" into
 * UploadedFileInfo entries and "params" into create params through Gson. toJson writes both keys
 * back, and copy() rebuilds the message from that JSON, so the two must stay in step.
 */
package com.sendbird.android.message

import app.channel.BaseChannel
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.message.MessageType
import app.broadcast.GsonHolder
import logging.Logger
import app.channel2.ChannelEventHandler
import chat.main.ChatSession
import app.member2.Sender
import app.util.ThreadUtils
import app.util.addIfNonNull
import app.util.addIfNotEmpty

/**
 * Represents a message that contains multiple [UploadedFileInfo]s.
 */
class MultipleFilesMessage : BaseMessage {
    /**
     * Filled only by the JSON constructor; getFiles hands out a copy so callers cannot change this
     * list.
     */
    private val files = ArrayList<UploadedFileInfo>()

    /**
     * Set from "params" by the JSON constructor or straight from the params constructor;
     * getMessageCreateParams exposes it only while the status is not from the server.
     */
    internal var multipleFilesMessageCreateParams: MultipleFilesMessageCreateParams? = null

    internal constructor(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            obj: JsonObject
    ) : super(context, channelManager, obj, null) {
        // Every parse problem here ends in null, which later becomes an empty file list instead of
        // an exception.
        val filesArray: JsonArray? = if (obj.has("files")) {
            try {
                when (val element = obj["files"]) {
                    is JsonPrimitive -> try {
                        element.asJsonArray
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + element)
                        null
                    }
                    // an object is not an array, so this cast fails and is logged below
                    is JsonObject -> element as JsonArray
                    is JsonArray -> element
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } else {
            null
        }
        // Elements that are not objects are dropped, and JSON nulls are dropped without a log
        // line; for example, [{...}, null, 5] yields one file and logs only for 5.
        val fileObjects: List<JsonObject> = filesArray?.mapNotNull { element ->
            try {
                element.asJsonObject
            } catch (e: Exception) {
                if (element !is JsonNull) {
                    Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                }
                null
            }
        } ?: emptyList()
        // Each surviving object becomes an UploadedFileInfo tied to the same session.
        this.files.addAll(fileObjects.map { UploadedFileInfo(context, it) })

        val paramsObject: JsonObject? = if (obj.has("params")) {
            try {
                when (val element = obj["params"]) {
                    is JsonPrimitive -> try {
                        element.asJsonObject
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                        null
                    }
                    is JsonObject -> element
                    // an array is not an object, so this cast fails and is logged below
                    is JsonArray -> element as JsonObject
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } else {
            null
        }
        // A missing or unparsable "params" leaves the field null.
        multipleFilesMessageCreateParams = paramsObject?.let { GsonHolder.gson.fromJson(it, MultipleFilesMessageCreateParams::class.java) }
    }

    override fun copy(): MultipleFilesMessage {
        // The copy is rebuilt from toJson, so only state written there carries over.
        return MultipleFilesMessage(context, channelManager, toJson())
    }

    /**
     * Builds a pending local message with a fresh request id, the current time and a sender made
     * from the current user and their role in the channel.
     */
    internal constructor(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            channel: BaseChannel,
            params: MultipleFilesMessageCreateParams
    ) : super(
            context,
            channelManager,
            channel,
            ThreadUtils.generateRequestId(),
            System.currentTimeMillis(),
            Sender.toSender(context.currentUser, channel.currentUserRole),
            SendingStatus.PENDING,
            null
    ) {
        multipleFilesMessageCreateParams = params
    }

    override fun getMessageCreateParams() = if (sendingStatus.isFromServer) null else (multipleFilesMessageCreateParams)

    fun getFiles(): List<UploadedFileInfo> {
        return files.toList()
    }

    override val requestId: String
        get() = getRawRequestId()

    /**
     * Returns false, so this message type is never reported as resendable.
     */
    override fun isResendable() = false

    /**
     * Marks the JSON as a file message with the multiple-files flag, then adds the files and
     * params, which the JSON constructor reads back.
     */
    internal override fun toJson(): JsonObject {
        return super.toJson().apply {
            addProperty("type", MessageType.FILE_MESSAGE.value)
            addProperty("is_multiple_files_message", true)
            addIfNotEmpty("files", getFiles().map(UploadedFileInfo::toJson))

            addIfNonNull("params", multipleFilesMessageCreateParams?.let(GsonHolder.gson::toJsonTree))
        }
    }
}
