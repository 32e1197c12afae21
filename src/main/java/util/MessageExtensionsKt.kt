package util

import com.sendbird.android.message.g_2
import messagedata.getOrNull
import chatui.DisplayItem as MessageDisplayData
import chatui.UserMessageDisplayData

val g_2.displayMessage: String
    get() {
        val displayData: MessageDisplayData? = getOrNull()
        // Uses the plain message when display data is missing, is not user data, or has no
        // message.
        return if (displayData is UserMessageDisplayData) displayData.message ?: message else message
    }

fun g_2.hasParentMessage(): Boolean = parentMessageId != 0L
