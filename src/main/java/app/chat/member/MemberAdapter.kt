/*
 * Lists room members with an avatar, a name, an optional nickname, an age range, a score and an
 * owner badge, and reports taps with the member's id. showNickname is fixed at construction and
 * decides whether only the nickname appears or both the name and the nickname. The owner is held
 * at adapter level and set through setOwner, which rebinds every row so the badge follows it. Each
 * bind stores the callback and mem_id in the holder, and the holder passes that id on when the row
 * container is tapped.
 */
package app.chat.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.AppUtils

import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.MemberDiffCallBack

import app.binding.MemberOnRoomInfoItemBinding

class MemberAdapter(private val showNickname: Boolean, private val callBack: (userId: String) -> Unit) : ListAdapter<Member, MemberAdapter.MemberViewHolder>(
    MemberDiffCallBack()
)  {

    /**
     * Compared by mem_id with each bound member. While it is null, no row shows the owner badge.
     */
    private var owner: Member? = null

    inner class MemberViewHolder(binding: MemberOnRoomInfoItemBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        private var callBack: ((userId: String) -> Unit )? = null
        private var userId: String?  = null
        val container = binding.container
        val profileImageView = binding.profileImageView
        val userNameTextView = binding.userNameTextView
        val userNickNameTextView = binding.userNickNameTextView
        val ageRangeTextView = binding.ageRangeTextView
        val scoreTextView = binding.scoreTextView
        val joinRoomOwnerImageView = binding.joinRoomOwnerImageView
        val ageAndScoreContainer = binding.ageAndScoreContainer
        val ageAndScoreDivider = binding.ageAndScoreDivider

        init {
            container.setOnClickListener(this)
        }

        /**
         * Only the container is registered as a listener. Nothing is invoked before setUserId has
         * run.
         */
        override fun onClick(v: View?) {

            if(v?.id == R.id.container) {
                if(callBack != null && userId != null) callBack!!.invoke(userId!!)
            }
        }

        fun setUserId(callBack: (userId: String) -> Unit, userId: String) {
            this.callBack = callBack
            this.userId = userId
        }

    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val item = getItem(position)

        // With no thumbnail, the avatar falls back to a logo resource that AppUtils picks from the
        // member id.
        Glide.with(holder.itemView.context).load(item.profile_image_thumbnail ?: AppUtils.getQuaberexLogoIdByUserId(holder.itemView.context, item.mem_id)).into(holder.profileImageView)

        // In nickname mode the nickname fills the name slot and the separate nickname view is
        // hidden. Otherwise a null name or nickname shows as empty text.
        if(showNickname) {
            holder.userNameTextView.text = item.mem_nickname
            holder.userNickNameTextView.visibility = View.GONE
        } else {

            holder.userNameTextView.text = item.mem_name ?: ""
            holder.userNickNameTextView.text = item.mem_nickname ?: ""

            holder.userNickNameTextView.visibility = View.VISIBLE
        }

        // A blank age range hides its view. The score view shows the score with a suffix appended
        // and is hidden when the score is null or empty.
        val ageRange = item.ageRange
        if(!ageRange.isNullOrBlank()) {
            holder.ageRangeTextView.text = ageRange
            holder.ageRangeTextView.visibility = View.VISIBLE
        } else {
            holder.ageRangeTextView.visibility = View.GONE
        }

        val score = item.score
        if(!score.isNullOrEmpty()) {
            holder.scoreTextView.visibility = View.VISIBLE
            holder.scoreTextView.text = "${item.score}타"
        } else {
            holder.scoreTextView.visibility = View.GONE
        }

        // The divider shows only when both the age range and the score are present. For example,
        // an age range of "30s" with a null score hides it.
        holder.ageAndScoreDivider.visibility = if (!ageRange.isNullOrEmpty() && !score.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The whole age-and-score block is visible only when score_public is true. A null or false
        // value hides it whatever it contains.
        holder.ageAndScoreContainer.visibility = if(item.score_public == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        holder.joinRoomOwnerImageView.visibility = if(owner?.mem_id == item.mem_id) {
            View.VISIBLE
        } else {
            View.GONE
        }

        holder.setUserId(callBack, item.mem_id)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val binding = MemberOnRoomInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MemberViewHolder(binding)
    }

    fun setOwner(member: Member) {
        this.owner = member
        // Rebinds every row because the owner is not part of the submitted list, so the list diff
        // cannot detect the change.
        notifyDataSetChanged()
    }

}
