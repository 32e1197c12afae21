package com.sendbird.android.message

/** A message pinned in a channel, as a pinned message list gives it. */
class PinnedMessage(val message: BaseMessage)
