// Stand-in for Sendbird UIKit's MessageListUIParams and MessageUIConfig (com.sendbird:uikit, not
// served): the display settings a message row is bound with.
package com.sendbird.uikit.model

class MessageListUIParams @JvmOverloads constructor(
    val useMessageGroupUI: Boolean = true,
    val useReverseLayout: Boolean = true,
    val messageUIConfig: MessageUIConfig? = null
)

/** Colours a message row draws its text with; null keeps the view's own colour. */
class MessageUIConfig @JvmOverloads constructor(
    val textColor: Int? = null,
    val backgroundColor: Int? = null
)
