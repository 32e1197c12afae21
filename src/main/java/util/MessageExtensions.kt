/*
 * Chooses a message's shown text and tests whether it replies to a parent.
 */
package util

import com.sendbird.android.message.BaseMessage
import messagedata.getOrNull
import chatui.DisplayItem as MessageDisplayData
import chatui.UserMessageDisplayData

val BaseMessage.displayMessage: String
    get() {
        val displayData: MessageDisplayData? = getOrNull()
        // Falls back to the raw message unless the display item is user data with non-null text.
        return if (displayData is UserMessageDisplayData) displayData.message ?: message else message
    }

fun BaseMessage.hasParentMessage(): Boolean = parentMessageId != 0L
