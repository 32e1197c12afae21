/*
 * A Sendbird UIKit message view holder that hands all of a message's rendering to the
 * timelineMessageView in its binding.
 */
package app.chat.timeline

import android.view.View
import com.sendbird.uikit.model.MessageListUIParams
import com.sendbird.android.message.BaseMessage
import app.channel.BaseChannel
import ui.binding.TimelineMessageBinding
import com.sendbird.uikit.activities.viewholder.MessageViewHolder

class TimelineMessageViewHolder(val binding: TimelineMessageBinding, messageListUIParams: MessageListUIParams) : MessageViewHolder(binding.root, messageListUIParams) {

    override fun bind(channel: BaseChannel, message: BaseMessage, messageListUIParams: MessageListUIParams) {
        // The UI config is applied before drawing so that the timeline renders with the current
        // message settings.
        binding.timelineMessageView.setMessageUIConfig(messageUIConfig)
        binding.timelineMessageView.drawTimeline(message)
    }

    /**
     * An empty map registers no child views for the UIKit's click handling.
     */
    override fun getClickableViewMap(): Map<String, View> = emptyMap()

}
