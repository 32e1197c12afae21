/*
 * Renders members as selectable contact rows and passes a tapped member to the constructor's
 * callback. onBindViewHolder fills every view itself, then hands the member and callback to the
 * holder through setMember so the listener set in init reports the row's current member. Checked
 * state comes from selectedMembers, which setSelectedItem replaces before rebinding all rows.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.AppUtils
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.MemberDiffCallBack
import app.binding.ContactKakaoBinding

class MemberAdapter(private val callBack: (Member) -> Unit) :
    ListAdapter<Member, MemberAdapter.MemberViewHolder>(MemberDiffCallBack()) {

    private val selectedMembers = ArrayList<Member>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val binding = ContactKakaoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MemberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = getItem(position)
        // Image source order is profile_image, then profile_image_thumbnail, then the AppUtils
        // image for the id from AgmGlobal.getKakaoId; only null falls through, so an empty string
        // is still loaded.
        Glide.with(holder.itemView.context)
            .load(member.profile_image ?: member.profile_image_thumbnail ?: AppUtils.getQuaberexLogoIdByUserId(holder.itemView.context, AgmGlobal.getKakaoId(holder.itemView.context)))
            .into(holder.contactImageView)
        holder.nameTextView.text = member.mem_name ?: ""
        holder.kakaoNickNameTextView.text = member.mem_nickname ?: ""

        // The stats container hides only when both values are null; each value's views are toggled
        // separately below, so book_count 0 with score null leaves the container visible but both
        // entries hidden.
        if (member.book_count == null && member.score == null) {
            holder.bookCountAndScoreContainer.visibility = View.GONE
        } else {
            holder.bookCountAndScoreContainer.visibility = View.VISIBLE
        }
        // A count of 0 is treated like a missing one; a count of 3 shows "3" followed by the unit
        // suffix.
        if (member.book_count != null && member.book_count != 0) {
            holder.bookCountTextView.text = "${member.book_count}회"
            holder.bookCountTitleTextView.visibility = View.VISIBLE
            holder.bookCountTextView.visibility = View.VISIBLE
        } else {
            holder.bookCountTitleTextView.visibility = View.GONE
            holder.bookCountTextView.visibility = View.GONE
        }
        // An empty score string is treated like a missing one.
        if (member.score != null && member.score != "") {
            holder.scoreTitleTextView.visibility = View.VISIBLE
            holder.scoreTextView.visibility = View.VISIBLE
            holder.scoreTextView.text = "${member.score}타"
        } else {
            holder.scoreTitleTextView.visibility = View.GONE
            holder.scoreTextView.visibility = View.GONE
        }

        // Reset on every bind so a recycled holder carries no stale check; uses Member's equals.
        holder.checkboxImageView.isSelected = selectedMembers.contains(member)

        holder.setMember(callBack, member)
    }

    /**
     * Copies the items rather than keeping the caller's list, then rebinds every row.
     */
    fun setSelectedItem(item : List<Member>) {
        selectedMembers.clear()
        selectedMembers.addAll(item)
        notifyDataSetChanged()
    }

    inner class MemberViewHolder(binding: ContactKakaoBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val contactImageView = binding.kakaoContactImageView
        val nameTextView = binding.kakaoNameTextView
        val kakaoNickNameTextView = binding.kakaoNickNameTextView
        val checkboxImageView = binding.kakaoCheckboxImageView
        val kakaoContainer = binding.kakaoContainer
        val bookCountTextView = binding.bookCountTextView
        val scoreTitleTextView = binding.scoreTitleTextView
        val bookCountTitleTextView = binding.bookCountTitleTextView
        val bookCountAndScoreContainer = binding.bookCountAndScoreContainer
        val scoreTextView = binding.scoreTextView

        private var member: Member? = null
        private var callBack: ((Member) -> Unit)? = null

        init {
            kakaoContainer.setOnClickListener(this)
        }

        /**
         * Called on each bind; until the first call a click does nothing.
         */
        fun setMember(callBack: (Member) -> Unit, member: Member) {
            this.callBack = callBack
            this.member = member
        }

        /**
         * Only taps on kakaoContainer, where the listener is registered, reach the callback.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.kakaoContainer -> {
                    val callBack = this@MemberViewHolder.callBack ?: return
                    val member = this@MemberViewHolder.member ?: return
                    callBack.invoke(member)
                }
            }
        }
    }
}
