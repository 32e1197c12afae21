package app.channel2

import chat.handler.BaseChannelHandler
import chat.handler.GroupChannelHandler
import chat.handler.OpenChannelHandler

/** The channel handlers under the names the channel manager checks them by. */
typealias GroupChannelEventListener = GroupChannelHandler
typealias OpenChannelEventListener = OpenChannelHandler
typealias ThreadInfoUpdateListener = BaseChannelHandler
