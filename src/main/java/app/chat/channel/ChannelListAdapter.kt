package app.chat.channel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemFriendsChatBinding
import app.quaberex.util.ConvertUtils
import app.quaberex.util.SendBirdGroupChannelDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.SendBirdGroupChannel

class ChannelListAdapter(
    private val callBack: (SendBirdGroupChannel) -> Unit
) : ListAdapter<SendBirdGroupChannel, ChannelListAdapter.ChannelViewHolder>(
    SendBirdGroupChannelDiffCallback()
) {
    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, callBack)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val binding =
            ItemFriendsChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChannelViewHolder(binding)
    }

    inner class ChannelViewHolder(private val binding: ItemFriendsChatBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val container = binding.container
        val coverImageView = binding.coverImageView
        val coverFirstImageView = binding.coverFirstImageView
        val coverSecondImageView = binding.coverSecondImageView
        val chatNameTextView = binding.chatNameTextView
        val lastMessageTextView = binding.lastMessageTextView
        val timeTextView = binding.timeTextView
        val unwrittenMessageCountTextView = binding.unwrittenMessageCountTextView
        val publicJoinChatImageView = binding.publicJoinChatImageView
        val memberCountTextView = binding.memberCountTextView
        private var sendBirdGroupChannel: SendBirdGroupChannel? = null

        private var callBack: ((SendBirdGroupChannel) -> Unit)? = null

        init {
            container.setOnClickListener(this)
        }

        fun bind(groupChannel: SendBirdGroupChannel, callBack: (SendBirdGroupChannel) -> Unit) {
            this.sendBirdGroupChannel = groupChannel
            this.callBack = callBack
            chatNameTextView.text = groupChannel.getRoomName(binding.root.context)

            if (groupChannel.cover_url != null
                && !groupChannel.cover_url.contains("https://static.sendbird.com/sample/cover/cover_")
                && groupChannel.cover_url.isNotEmpty()
            ) {
                Glide.with(itemView.context)
                    .load(groupChannel.cover_url)
                    .into(coverImageView)
                coverImageView.visibility = View.VISIBLE
                coverFirstImageView.visibility = View.GONE
                coverSecondImageView.visibility = View.GONE
            } else {
                // Without a custom cover, show the other members' profiles (or a logo fallback)
                val memberListWithoutMe = (groupChannel.members?.filter { it ->
                    AgmGlobal.getKakaoId(itemView.context) != it.user_id
                } ?: listOf())

                if (memberListWithoutMe.isEmpty()) {
                    Glide.with(itemView.context)
                        .load(
                            ConvertUtils.getQuaberexLogoIdByUserId(
                                itemView.context,
                                AgmGlobal.getKakaoId(itemView.context)
                            )
                        )
                        .into(coverImageView)
                    coverImageView.visibility = View.VISIBLE
                    coverFirstImageView.visibility = View.GONE
                    coverSecondImageView.visibility = View.GONE
                } else if (memberListWithoutMe.size == 1) {
                    Glide.with(itemView.context)
                        .load(
                            memberListWithoutMe.elementAtOrNull(
                                0
                            )?.profile_url.takeIf { !it.isNullOrEmpty() } ?: ConvertUtils.getQuaberexLogoIdByUserId(
                                itemView.context,
                                memberListWithoutMe.elementAtOrNull(0)?.user_id
                            )
                        )
                        .into(coverImageView)

                    coverImageView.visibility = View.VISIBLE
                    coverFirstImageView.visibility = View.GONE
                    coverSecondImageView.visibility = View.GONE
                } else {
                    Glide.with(itemView.context)
                        .load(
                            memberListWithoutMe.elementAtOrNull(0)?.profile_url.takeIf { !it.isNullOrEmpty() }
                                ?: ConvertUtils.getQuaberexLogoIdByUserId(
                                    itemView.context,
                                    memberListWithoutMe.elementAtOrNull(0)?.user_id
                                )
                        )
                        .into(coverFirstImageView)

                    Glide.with(itemView.context)
                        .load(
                            memberListWithoutMe.elementAtOrNull(1)?.profile_url.takeIf { !it.isNullOrEmpty() }
                                ?: ConvertUtils.getQuaberexLogoIdByUserId(
                                    itemView.context,
                                    memberListWithoutMe.elementAtOrNull(1)?.user_id
                                )
                        )
                        .into(coverSecondImageView)
                    coverImageView.visibility = View.GONE
                    coverFirstImageView.visibility = View.VISIBLE
                    coverSecondImageView.visibility = View.VISIBLE
                }
            }

            memberCountTextView.text = groupChannel.member_count?.toString() ?: ""

            lastMessageTextView.text = if (groupChannel.last_message != null &&
                groupChannel.last_message.file?.type?.contains("image") == true
            ) {
                "사진을 보냈습니다."
            } else if (groupChannel.last_message != null &&
                groupChannel.last_message.file?.type?.contains("video") == true
            ) {
                "동영상을 보냈습니다."
            } else if (groupChannel.last_message != null &&
                groupChannel.last_message.custom_type?.contains("shop") == true
            ) {
                "매장정보가 공유되었습니다."
            } else if (groupChannel.last_message != null &&
                groupChannel.last_message.custom_type?.contains("book") == true
            ) {
                "예약정보가 공유되었습니다. "
            } else {
                groupChannel.last_message?.message ?: ""
            }


            timeTextView.text = ConvertUtils.getTimeFromDateFromEpochTime(
                if (groupChannel.last_message != null) {
                    groupChannel.last_message.created_at ?: 0
                } else {
                    groupChannel.created_at ?: 0
                }
            )

            unwrittenMessageCountTextView.visibility =
                if (groupChannel.unread_message_count != null && groupChannel.unread_message_count > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            unwrittenMessageCountTextView.text =
                if (groupChannel.unread_message_count != null && groupChannel.unread_message_count >= 10) {
                    "9+"
                } else (groupChannel.unread_message_count ?: 0).toString()

            publicJoinChatImageView.visibility = View.GONE

        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.container -> {
                    if (callBack == null || sendBirdGroupChannel == null) return

                    callBack!!(sendBirdGroupChannel!!)
                }
            }
        }
    }
}
