package com.sendbird.android.message

import app.channel2.ChannelEventHandler
import chat.main.ChatSession
import com.google.gson.JsonObject

/** A message the service itself posts in a channel; it has no sender. */
class AdminMessage internal constructor(context: ChatSession, channelManager: ChannelEventHandler, obj: JsonObject) :
    BaseMessage(context, channelManager, obj)
