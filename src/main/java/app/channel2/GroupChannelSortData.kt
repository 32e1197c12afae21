/*
 * Captures a snapshot of a GroupChannel's creation time, last message, name and URL as a value
 * type; from() copies the four fields directly.
 */
package app.channel2

import app.channel.GroupChannel
import com.sendbird.android.message.BaseMessage

data class GroupChannelSortData(
	val createdAt : Long,
	val lastMessage : BaseMessage?,
	val name : String,
	val url : String
) {
	companion object {
		fun from(groupChannel : GroupChannel) : GroupChannelSortData {
			return GroupChannelSortData(
				createdAt = groupChannel.createdAt,
				lastMessage = groupChannel.lastMessage,
				name = groupChannel.name,
				url = groupChannel.url
			)
		}
	}
}
