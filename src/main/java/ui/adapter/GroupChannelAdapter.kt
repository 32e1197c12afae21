/*
 * Renders group channels as selectable rows and reports a tapped row's channel to the
 * constructor's callback. ListAdapter diffs submitted lists with SendBirdGroupChannelDiffCallback,
 * while selection is kept apart in selectedChannels and replaced wholesale by setSelectedItem,
 * which then rebinds every row. Each bind stores the channel and callback in the view holder, so a
 * tap on the container reports whichever channel that recycled holder currently shows. The holder
 * derives the title, cover images, member count, last-message preview and public badge from the
 * channel's fields.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemJoinShareJoinBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.SendBirdGroupChannelDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.SendBirdGroupChannel

class GroupChannelAdapter(private val callBack: (SendBirdGroupChannel) -> Unit) :
    ListAdapter<SendBirdGroupChannel, GroupChannelAdapter.GroupChannelViewHolder>(SendBirdGroupChannelDiffCallback()) {

    /**
     * Channels whose rows show a checked box; membership is tested with contains, so it relies on
     * the channel type's equals.
     */
    private val selectedChannels = ArrayList<SendBirdGroupChannel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupChannelViewHolder {
        val binding = ItemJoinShareJoinBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupChannelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GroupChannelViewHolder, position: Int) {
        val groupChannel = getItem(position)
        holder.bind(groupChannel, callBack)
    }

    /**
     * Copies the given items rather than keeping the caller's list, then rebinds all rows because
     * any row's checked state may have changed.
     */
    fun setSelectedItem(item: List<SendBirdGroupChannel>) {
        selectedChannels.clear()
        selectedChannels.addAll(item)
        notifyDataSetChanged()
    }

    inner class GroupChannelViewHolder(private val binding: ItemJoinShareJoinBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val container = binding.container
        val coverImageView = binding.coverImageView
        val coverFirstImageView = binding.coverFirstImageView
        val coverSecondImageView = binding.coverSecondImageView
        val chatNameTextView = binding.chatNameTextView
        val lastMessageTextView = binding.lastMessageTextView
        val publicJoinChatImageView = binding.publicJoinChatImageView
        val memberCountTextView = binding.memberCountTextView
        val checkboxImageView = binding.checkboxImageView

        private var groupChannel: SendBirdGroupChannel? = null
        private var callBack: ((SendBirdGroupChannel) -> Unit)? = null

        init {
            container.setOnClickListener(this)
        }

        fun bind(groupChannel: SendBirdGroupChannel, callBack: (SendBirdGroupChannel) -> Unit) {
            this.groupChannel = groupChannel
            this.callBack = callBack

            // Set on every bind so a recycled holder never keeps the previous row's checked state.
            checkboxImageView.isSelected = selectedChannels.contains(groupChannel)

            // Only a name exactly equal to "Group Channel" gets a title derived from the member
            // count; any other name is shown as is.
            if (groupChannel.name != "Group Channel") chatNameTextView.text = groupChannel.name
            else {
                when (groupChannel.member_count) {
                    1 -> {
                        // A channel with one member has no one else to name, so a fixed
                        // placeholder title is shown.
                        chatNameTextView.text = "(대화 상대가 없는 대화방)"
                    }
                    2 -> {
                        // One-to-one chat: show the other member's name
                        chatNameTextView.text = groupChannel.members?.filter { it.user_id != AgmGlobal.getKakaoId(binding.root.context) }?.getOrNull(0)?.run {
                            this.metadata?.get("mem_name") ?: this.nickname
                        } ?: ""
                    }
                    else -> {
                        // Three or more members, or a null member_count, fall here and show the
                        // name unchanged.
                        chatNameTextView.text = groupChannel.name
                    }
                }
            }

            // Without a custom cover, build one from the other members' profile images
            if (groupChannel.cover_url.isNullOrEmpty() || groupChannel.cover_url.contains("https://static.sendbird.com/sample/cover/cover_")) {
                // Same exclusion as the title: members whose user_id equals AgmGlobal.getKakaoId
                // are left out, and null members gives an empty list.
                val users = groupChannel.members?.filter {
                    AgmGlobal.getKakaoId(itemView.context) != it.user_id
                } ?: emptyList()
                when {
                    // With no other members, the AppUtils image for the id from
                    // AgmGlobal.getKakaoId fills the single cover.
                    users.isEmpty() -> {
                        Glide.with(itemView.context)
                            .load(AppUtils.getQuaberexLogoIdByUserId(itemView.context, AgmGlobal.getKakaoId(itemView.context)))
                            .into(coverImageView)
                        coverImageView.visibility = View.VISIBLE
                        coverFirstImageView.visibility = View.GONE
                        coverSecondImageView.visibility = View.GONE
                    }
                    users.size == 1 -> {
                        // A null or empty profile_url falls back to the AppUtils image for that
                        // member's user_id.
                        Glide.with(itemView.context)
                            .load(users.getOrNull(0)?.profile_url.takeUnless { it.isNullOrEmpty() } ?: AppUtils.getQuaberexLogoIdByUserId(itemView.context, users.getOrNull(0)?.user_id))
                            .into(coverImageView)
                        coverImageView.visibility = View.VISIBLE
                        coverFirstImageView.visibility = View.GONE
                        coverSecondImageView.visibility = View.GONE
                    }
                    else -> {
                        // Two or more others show only the first two side by side; for example
                        // five others show users[0] and users[1], each with the same profile_url
                        // fallback.
                        Glide.with(itemView.context)
                            .load(users.getOrNull(0)?.profile_url.takeUnless { it.isNullOrEmpty() } ?: AppUtils.getQuaberexLogoIdByUserId(itemView.context, users.getOrNull(0)?.user_id))
                            .into(coverFirstImageView)
                        Glide.with(itemView.context)
                            .load(users.getOrNull(1)?.profile_url.takeUnless { it.isNullOrEmpty() } ?: AppUtils.getQuaberexLogoIdByUserId(itemView.context, users.getOrNull(1)?.user_id))
                            .into(coverSecondImageView)
                        // Every branch sets all three cover views' visibility, since a recycled
                        // holder may still show the other layout.
                        coverImageView.visibility = View.GONE
                        coverFirstImageView.visibility = View.VISIBLE
                        coverSecondImageView.visibility = View.VISIBLE
                    }
                }
            } else {
                // A custom cover_url is loaded straight into the single cover view.
                Glide.with(itemView.context)
                    .load(groupChannel.cover_url)
                    .into(coverImageView)
                coverImageView.visibility = View.VISIBLE
                coverFirstImageView.visibility = View.GONE
                coverSecondImageView.visibility = View.GONE
            }

            // A null member_count leaves the text empty.
            memberCountTextView.text = groupChannel.member_count?.toString() ?: ""

            when {
                // The type is checked for "image" before "video", so a type containing both shows
                // the photo label; other types show the message text, or empty when it is null.
                groupChannel.last_message?.type?.contains("image") == true -> {
                    lastMessageTextView.text = "(사진)"
                }
                groupChannel.last_message?.type?.contains("video") == true -> {
                    lastMessageTextView.text = "(비디오)"
                }
                else -> {
                    lastMessageTextView.text = groupChannel.last_message?.message ?: ""
                }
            }

            // The badge shows only when is_public is true; null and false both hide it.
            publicJoinChatImageView.visibility = if (groupChannel.is_public != true) View.GONE else View.VISIBLE
        }

        override fun onClick(v: View?) {
            // Only the container has this listener, and a click before any bind returns without
            // calling back.
            when (v?.id) {
                R.id.container -> {
                    val callBack = this@GroupChannelViewHolder.callBack ?: return
                    val groupChanel = this@GroupChannelViewHolder.groupChannel ?: return
                    callBack.invoke(groupChanel)
                }
            }
        }
    }
}
