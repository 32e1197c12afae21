// Stand-in for Sendbird UIKit's MessageViewHolder (com.sendbird:uikit, not served): a RecyclerView
// holder of one message row, bound with the channel, the message and the list's UI params.
package com.sendbird.uikit.activities.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.BaseChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.uikit.model.MessageListUIParams
import com.sendbird.uikit.model.MessageUIConfig

abstract class MessageViewHolder(view: View, messageListUIParams: MessageListUIParams) : RecyclerView.ViewHolder(view) {
    protected var messageUIConfig: MessageUIConfig? = messageListUIParams.messageUIConfig

    abstract fun bind(channel: BaseChannel, message: BaseMessage, messageListUIParams: MessageListUIParams)

    abstract fun getClickableViewMap(): Map<String, View>
}
