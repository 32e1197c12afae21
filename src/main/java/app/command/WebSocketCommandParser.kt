/*
 * Turns a raw WebSocket payload into a typed received command. The first four characters select a
 * command type, and the rest is passed to that type's constructor or parser, some of which also
 * take the chat session. Unknown types are logged and dropped, and an exception while building a
 * command is logged and yields null. When a parsed command carries an unread-count command, that
 * command is dispatched through the event dispatcher before the parsed command is returned.
 */
package app.command

import chat.main.ChatSession
import command.AdminMessageCommand
import command.BroadcastMessageCommand
import command.ChannelEnterEvent
import command.ChannelExitEvent
import command.DeliveryReceiptCommand
import command.ErrorCommand
import command.FederationCommand
import command.FileCommand
import command.ChatLoginResponse
import command.MediaCommand
import command.MemberCountResponse
import command.MessageCommand
import command.MessageEditCommand
import command.PollUpdateEvent
import command.ReactionEvent
import command.ReadEvent
import command.ReadStatusEvent
import command.ReceiveSBCommand
import command.ReceivedDeleteMessageCommand
import command.ReceivedThreadInfoCommand
import command.SessionTokenError
import command.SyncEvent
import command.UserEventNotice
import command.VoteEvent
import qe.EventDispatcher
import logging.Logger

/**
 * WebSocketCommand parsing component.
 * @param context [ChatSession]
 */
internal class WebSocketCommandParser(
    val context: ChatSession,
    val eventDispatcher: EventDispatcher
) : CommandParser {
    /**
     * Parse a command sent by WebSocket.
     *
     * @param payload string command json format.
     * @return [ReceiveSBCommand] matched to the passed command.
     */
    override fun parseWebSocketEventCommand(payload: String): ReceiveSBCommand? {
        // Stays null for an unknown type or when building the command throws, so the caller gets
        // null in both cases.
        var resultCommand: ReceiveSBCommand? = null
        // The prefix is compared with CommandType enum names; for example "MESG{...}" gives the
        // type "MESG" and the body "{...}".
        val cmdType = payload.take(4)
        val commandBody = payload.takeLast(payload.length - 4)
        // Exceptions thrown while a command is being built are caught below, so a malformed body
        // leaves the result null instead of propagating.
        try {
            when (cmdType) {
                // The login response is built through a parse factory that takes the session, not
                // through a constructor.
                CommandType.LOGI.name -> {
                    resultCommand = ChatLoginResponse.parse(context, commandBody)
                }

                CommandType.READ.name -> {

                    // READ has two shapes: a body containing the quoted req_id key becomes a
                    // ReadEvent, and any other body becomes a ReadStatusEvent, which also takes
                    // the session.
                    resultCommand = if (CommandUtils.containsRequestId(commandBody)) {
                        ReadEvent(commandBody)
                    } else {
                        ReadStatusEvent(context, commandBody)
                    }
                }

                // Sync, thread-info and user-event commands also take the session; the other types
                // are built from the body alone.
                CommandType.SYEV.name -> {
                    resultCommand = SyncEvent(context, commandBody)
                }

                CommandType.DLVR.name -> {
                    resultCommand = DeliveryReceiptCommand(commandBody)
                }

                CommandType.EXPR.name -> {
                    resultCommand = SessionTokenError(commandBody)
                }

                CommandType.MESG.name -> {
                    resultCommand = MessageCommand(commandBody)
                }

                CommandType.FILE.name -> {
                    resultCommand = FileCommand(commandBody)
                }

                CommandType.BRDM.name -> {
                    resultCommand = BroadcastMessageCommand(commandBody)
                }

                CommandType.ADMM.name -> {
                    resultCommand = AdminMessageCommand(commandBody)
                }

                CommandType.MEDI.name -> {
                    resultCommand = MediaCommand(commandBody)
                }

                CommandType.FEDI.name -> {
                    resultCommand = FederationCommand(commandBody)
                }

                CommandType.AEDI.name -> {
                    resultCommand = MessageEditCommand(commandBody)
                }

                CommandType.MRCT.name -> {
                    resultCommand = ReactionEvent(commandBody)
                }

                CommandType.DELM.name -> {
                    resultCommand = ReceivedDeleteMessageCommand(commandBody)
                }

                CommandType.MTHD.name -> {
                    resultCommand = ReceivedThreadInfoCommand(context, commandBody)
                }

                CommandType.EROR.name -> {
                    resultCommand = ErrorCommand(commandBody)
                }

                CommandType.USEV.name -> {
                    resultCommand = UserEventNotice(context, commandBody)
                }

                CommandType.ENTR.name -> {
                    resultCommand = ChannelEnterEvent(commandBody)
                }

                CommandType.EXIT.name -> {
                    resultCommand = ChannelExitEvent(commandBody)
                }

                CommandType.MCNT.name -> {
                    resultCommand = MemberCountResponse(commandBody)
                }

                CommandType.PEDI.name -> {
                    resultCommand = PollUpdateEvent(commandBody)
                }

                CommandType.VOTE.name -> {
                    resultCommand = VoteEvent(commandBody)
                }

                else -> {
                    // An unrecognized type is not treated as an error. Only the type is written to
                    // the debug log, the full payload goes only to the dev log, and null is
                    // returned.
                    Logger.d("Discard a command: $cmdType")
                    Logger.dev("Discard a command: $payload")
                }
            }
        } catch (e: Exception) {
            // The exception is only logged. Each branch assigns resultCommand only after
            // construction succeeds, so a throw leaves it null.
            Logger.d(e)
        }
        // A parsed command may carry a nested unread-count command, which is dispatched as its own
        // event here before the parsed command is returned.
        resultCommand?.let {
            it.unreadCountCommand?.let { unreadCountCommand ->
                eventDispatcher.dispatch(unreadCountCommand)
            }
        }
        return resultCommand
    }
}
