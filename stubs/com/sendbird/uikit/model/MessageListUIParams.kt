// Stand-in for Sendbird UIKit's MessageListUIParams and MessageUIConfig (com.sendbird:uikit, not
// served): the display settings a message row is bound with.
package com.sendbird.uikit.model

class MessageListUIParams(val messageUIConfig: MessageUIConfig? = null)

/** The display settings of a message row; the code names the type only. */
class MessageUIConfig
