/*
 * Shows chat members as rows with a profile picture, a nickname, an optional age range and score,
 * and an owner badge, and reports a tapped row to the constructor callback. ListAdapter diffs each
 * submitted list with ChatMemberDiffCallBack. onBindViewHolder fills a row and hands the member
 * and the callback to its holder, whose container click listener passes that member back. The
 * owner is kept apart from the list and compared by memId on every bind, so setOwnerMember redraws
 * all rows.
 */
package app.join

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MemberOnRoomInfoItemBinding
import app.quaberex.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.ChatMember
import com.melterio.quaberex.data.entity.ChatMemberDiffCallBack
import de.hdodenhof.circleimageview.CircleImageView

class ChatMemberAdapter(private val memberCallBack:(ChatMember)->Unit) : ListAdapter<ChatMember, ChatMemberAdapter.ChatMemberViewHolder>(ChatMemberDiffCallBack()) {

    /**
     * Keeps the bound member and callback in fields because the click listener is set once in
     * init, while the same holder is rebound to other members as rows are recycled.
     */
    inner class ChatMemberViewHolder(binding:MemberOnRoomInfoItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener{
        val container: ConstraintLayout = binding.container
        val profileImageView: CircleImageView = binding.profileImageView
        val userNameTextView: TextView = binding.userNameTextView
        val ageRangeTextView: TextView = binding.ageRangeTextView
        val scoreTextView: TextView = binding.scoreTextView
        val joinRoomOwnerImageView:ImageView = binding.joinRoomOwnerImageView
        val ageAndScoreContainer: LinearLayout = binding.ageAndScoreContainer
        val ageAndScoreDivider: FrameLayout = binding.ageAndScoreDivider

        /**
         * Null until the first setMember call, so a tap before binding does nothing.
         */
        private var member: ChatMember? = null
        private var memberCallBack: ((ChatMember) -> Unit)? = null

        init{
            container.setOnClickListener(this)
        }

        /**
         * Only taps on the view with id container are forwarded, and only after setMember has
         * stored both the member and the callback.
         */
        override fun onClick(view: View?) {
            val clickedId = view?.id
            clickedId?.let { viewId ->
                when(viewId){
                    R.id.container ->{
                        member?.let { member->
                            memberCallBack?.let { callBack->
                                callBack(member)
                            }
                        }
                    }
                }
            }
        }

        fun setMember(member: ChatMember, memberCallBack: (ChatMember) -> Unit) {
            this.member = member
            this.memberCallBack = memberCallBack
        }
    }

    /**
     * Compared by memId on each bind rather than by object equality, so any list entry with the
     * owner's memId gets the badge.
     */
    private var ownerMember: ChatMember? = null


    override fun onBindViewHolder(holder: ChatMemberViewHolder, position: Int) {
        val item = getItem(position)
        // Prefer thumbnail image if available, otherwise use original profile image
        val imageUrl = item.profileImageThumbnail ?: item.profileImage ?: ""
        Glide.with(holder.itemView.context)
            .load(imageUrl)
            .priority(Priority.IMMEDIATE)
            .into(holder.profileImageView)

        // A null nickname still overwrites the text, so a recycled row never shows the previous
        // member's name.
        holder.userNameTextView.text = item.nickName ?: ""

        // 나이대 표시
        val ageRange = item.ageRange
        // isNullOrBlank means a whitespace-only age range hides the label as well.
        if (!ageRange.isNullOrBlank()) {
            holder.ageRangeTextView.text = AppUtils.convertAgeRange(ageRange)
            holder.ageRangeTextView.isVisible = true
        } else {
            holder.ageRangeTextView.isVisible = false
        }

        // 스코어 표시
        if (!item.score.isNullOrEmpty()) {
            // Score uses isNullOrEmpty, unlike the age range's isNullOrBlank, so a whitespace-only
            // score is still shown, with the suffix appended as is.
            holder.scoreTextView.isVisible = true
            holder.scoreTextView.text = "${item.score}타"
        } else {
            holder.scoreTextView.isVisible = false
        }

        // 구분선 표시: 둘 다 있을 때만
        holder.ageAndScoreDivider.isVisible = !item.ageRange.isNullOrBlank() && !item.score.isNullOrEmpty()
        // The whole age and score block shows only when scorePublic is true, and a null
        // scorePublic counts as false. The label and divider settings above only take effect
        // inside this block.
        holder.ageAndScoreContainer.isVisible = item.scorePublic ?: false

        holder.joinRoomOwnerImageView.isVisible = ownerMember?.memId == item.memId
        // Rebinding replaces the holder's stored member, so a tap always reports the item at this
        // position.
        holder.setMember(item,memberCallBack)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMemberViewHolder {
        val binding = MemberOnRoomInfoItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ChatMemberViewHolder(binding)
    }

    /**
     * Every row may gain or lose the badge, so all rows are rebound. The owner is read at bind
     * time, so calling this before or after submitList gives the same result.
     */
    fun setOwnerMember(member: ChatMember) {
        ownerMember = member
        notifyDataSetChanged()
    }

}
