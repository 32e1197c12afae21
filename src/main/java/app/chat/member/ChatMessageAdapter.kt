/*
 * Shows one room's messages in a RecyclerView, all with the same item layout. setMessages replaces
 * the list sorted by createdAt, while addMessage appends at the end without sorting. Each bind
 * places the item by comparing the sender id with userId, then shows either the file loaded by
 * Glide or the text. setUseNickName changes how senders are named and redraws every item.
 */
package app.chat.member

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channel.GroupChannel
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Chat
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage

/**
 * The messages of one chat room, oldest first. The current user's messages sit on the right; the
 * others show their sender, by nickname or, when the room uses real names, by the name the room's
 * member list gives.
 */
class ChatMessageAdapter(private val userId: String, val channel: GroupChannel) :
    RecyclerView.Adapter<ChatMessageAdapter.ChatMessageViewHolder>() {

    /**
     * Positions given to the notify calls index into this list, so it should change only together
     * with a matching notify call.
     */
    private val messages = mutableListOf<BaseMessage>()
    private var chat: Chat? = null
    private var useNickName = true

    /**
     * Stores the room whose roundMembers supply real names; until this is called, chat is null and
     * senderName falls back to the nickname.
     */
    fun setUseNickName(chat: Chat, useNickName: Boolean) {
        this.chat = chat
        this.useNickName = useNickName
        notifyDataSetChanged()
    }

    fun setMessages(list: List<BaseMessage>) {
        messages.clear()
        messages.addAll(list.sortedBy { it.createdAt })
        notifyDataSetChanged()
    }

    /** Adds a message once: a message id already listed is not added again. */
    fun addMessage(message: BaseMessage) {
        // An id of 0 skips the duplicate check, so several messages with id 0 can all be appended;
        // the check scans the whole list.
        if (message.messageId != 0L && messages.any { it.messageId == message.messageId }) return
        messages.add(message)
        notifyItemInserted(messages.size - 1)
    }

    /**
     * Returns a copy, so callers cannot change the list behind the adapter's notifications.
     */
    fun getMessages(): List<BaseMessage> = messages.toList()

    override fun getItemCount() = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChatMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message, parent, false))

    override fun onBindViewHolder(holder: ChatMessageViewHolder, position: Int) {
        val message = messages[position]
        val senderId = message.sender?.userId.orEmpty()
        val mine = senderId == userId
        // Each branch sets every view's visibility, because a recycled holder keeps whatever the
        // previous message left.
        holder.container.gravity = if (mine) Gravity.END else Gravity.START
        holder.senderTextView.visibility = if (mine) View.GONE else View.VISIBLE
        holder.senderTextView.text = senderName(senderId, message.sender?.nickname.orEmpty())
        if (message is FileMessage) {
            holder.messageTextView.visibility = View.GONE
            holder.fileImageView.visibility = View.VISIBLE
            Glide.with(holder.itemView.context).load(message.getUrl()).into(holder.fileImageView)
        } else {
            holder.fileImageView.visibility = View.GONE
            holder.messageTextView.visibility = View.VISIBLE
            holder.messageTextView.text = message.message
        }
    }

    private fun senderName(senderId: String, nickname: String): String {
        if (useNickName) return nickname
        // Example: with useNickName false and a member whose memId equals senderId, that member's
        // name is shown; with no such member or no chat, the nickname is shown.
        return chat?.roundMembers?.firstOrNull { it.memId == senderId }?.name ?: nickname
    }

    class ChatMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: LinearLayout = view.findViewById(R.id.chatMessageContainer)
        val senderTextView: TextView = view.findViewById(R.id.chatSenderTextView)
        val messageTextView: TextView = view.findViewById(R.id.chatMessageTextView)
        val fileImageView: ImageView = view.findViewById(R.id.chatFileImageView)
    }
}
