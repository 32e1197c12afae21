/*
 * Builds message objects from server JSON, received commands, send parameters, or existing
 * messages that are being copied. Incoming data flows from the command or JSON entry points into
 * the string-typed createMessage, which resolves a MessageType and picks the matching constructor.
 * Unresolvable input gives null and, for unknown types, a dev log entry. Pending and scheduled
 * messages skip parsing and hand the params or source message straight to a constructor together
 * with the target channel. No state is kept between calls.
 */
package com.sendbird.android.message

import chat.main.ChatSession
import app.channel.GroupChannel
import app.channel.BaseChannel
import app.channel.ChannelType
import app.util.getOrNull
import app.channel2.ChannelEventHandler
import app.command.Command
import app.message.MessageType
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.params.ScheduledBaseMessageCreateParams
import com.sendbird.android.params.ScheduledFileMessageCreateParams
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.google.gson.JsonObject
import com.google.gson.JsonArray
import command.ReceiveSBCommand
import logging.Logger
import com.sendbird.android.message.BaseMessage

class MessageFactory {
    companion object {
        /**
         * Builds a pending UserMessage bound to targetChannel from an existing message, which is
         * passed as the constructor's last argument.
         */
        internal fun UserMessage.createCopiedPendingMessage(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            targetChannel: BaseChannel
        ): UserMessage {
            return UserMessage(context, channelManager, targetChannel, this)
        }

        @JvmStatic
        internal fun createMessage(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            obj: JsonObject,
            channelUrl: String,
            channelType: ChannelType?
        ): BaseMessage? {
            // Writes channel_url and channel_type into the caller's obj before parsing, replacing
            // any values already there. A null channelType falls back to GROUP's value.
            obj.addProperty("channel_url", channelUrl)
            obj.addProperty("channel_type", channelType?.value ?: ChannelType.GROUP.value)
            val messageType = obj.getOrNull<String>("type")
            // Without a type string there is nothing to dispatch on, so the method logs the whole
            // object and returns null.
            if (messageType == null) {
                Logger.dev("createMessage() with unknown message type : $obj")
                return null
            }
            return createMessage(context, channelManager, messageType, obj)
        }

        /**
         * The pending builders only wrap params for the given channel; the send status is not set
         * in this method.
         */
        internal fun UserMessageCreateParams.createPendingMessage(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            channel: BaseChannel
        ): UserMessage {
            return UserMessage(context, channelManager, channel, this)
        }

        internal fun FileMessage.createCopiedPendingMessage(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            targetChannel: BaseChannel
        ): FileMessage {
            return FileMessage(context, channelManager, targetChannel, this)
        }

        internal fun FileMessageCreateParams.createPendingMessage(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            channel: BaseChannel
        ): FileMessage {
            return FileMessage(context, channelManager, channel, this)
        }

        internal fun MultipleFilesMessageCreateParams.createPendingMessage(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            channel: BaseChannel
        ): MultipleFilesMessage {
            return MultipleFilesMessage(context, channelManager, channel, this)
        }

        internal fun createMessage(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            command: Command?
        ): BaseMessage? {
            // Only a ReceiveSBCommand is handled here; any other command, or null, yields null.
            if (command !is ReceiveSBCommand) {
                return null
            }

            val payload = command
            // The command type's enum name is used as the message type string, so it must be a
            // name MessageType.from accepts, or the result is null.
            val message = createMessage(context, channelManager, command.commandType.name, payload.json)
            // A message built from a received command is marked SUCCEEDED; a null result is
            // returned unchanged.
            message?.sendingStatus = SendingStatus.SUCCEEDED
            return message
        }

        internal fun createMessage(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            messageType: String,
            payload: JsonObject
        ): BaseMessage? {
            // An unknown string is logged as a discarded command, and run's non-local return exits
            // the whole method with null.
            val type = MessageType.from(messageType) ?: run {
                Logger.dev("Discard a command: $messageType")
                return null
            }

            return createMessageOfCommandType(context, channelManager, type, payload)
        }

        private fun createMessageOfCommandType(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            messageType: MessageType,
            payload: JsonObject
        ): BaseMessage? {
            // The when has no else branch, so every MessageType needs its own branch here.
            return when (messageType) {
                MessageType.USER_MESSAGE -> UserMessage(context, channelManager, payload)
                MessageType.FILE_MESSAGE -> {
                    // Two or more files, or an explicit flag, make it a multiple-files message.
                    val multipleFiles = payload.getOrNull<JsonArray>("files")
                    val isMultipleFilesMessage: Boolean = payload.getOrNull<Boolean>("is_multiple_files_message") ?: false
                    // For example, a files array of 2 gives a MultipleFilesMessage, and so does a
                    // flag of true with 0 or 1 files. A single file with the flag absent gives a
                    // FileMessage.
                    if ((multipleFiles != null && multipleFiles.size() >= 2) || isMultipleFilesMessage) {
                        MultipleFilesMessage(context, channelManager, payload)
                    } else {
                        FileMessage(context, channelManager, payload)
                    }
                }
                MessageType.ADMIN_MESSAGE -> AdminMessage(context, channelManager, payload)
            }
        }

        internal fun createScheduledMessage(
            context: ChatSession,
            channelManager: ChannelEventHandler,
            channel: GroupChannel,
            params: ScheduledBaseMessageCreateParams
        ): BaseMessage {
            // The when is exhaustive without else, so a new scheduled params subtype needs its own
            // branch here; the result is never null.
            return when (params) {
                is ScheduledUserMessageCreateParams -> UserMessage(context, channelManager, channel, params)
                is ScheduledFileMessageCreateParams -> FileMessage(context, channelManager, channel, params)
            }
        }
    }
}
