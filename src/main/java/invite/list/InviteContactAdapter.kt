/*
 * Shows invitable contacts as recycler rows, each with a Glide-loaded profile image, a name, a
 * nickname, optional book count and score figures, and a checkbox image. The checkbox's selected
 * state comes from a set of user ids held by the adapter. Holders are inflated in
 * onCreateViewHolder, then onBindViewHolder fills them per position and hands each holder its
 * current item plus the click callback. setSelectedItemList replaces the selected ids and rebinds
 * every row, so the checkbox follows that list rather than taps; a tap only reports the item
 * through the callback.
 */
package invite.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.InviteUserDiffCallback

import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.InviteUserInfo

import de.hdodenhof.circleimageview.CircleImageView

import app.binding.ContactKakaoBinding

class InviteContactAdapter(
    private val callBack: (InviteUserInfo) -> Unit
) : ListAdapter<InviteUserInfo, InviteContactAdapter.InviteContactViewHolder>(InviteUserDiffCallback()) {

    /**
     * The element type allows null, so a null userId is stored and matched like any other id.
     */
    private val selectedUserIds = mutableSetOf<String?>()

    override fun onBindViewHolder(holder: InviteContactViewHolder, position: Int) {
        val inviteUserInfo = getItem(position)
        Glide.with(holder.itemView.context)
            .load(inviteUserInfo.profileUrl)
            .into(holder.kakaoContactImageView)
        holder.kakaoNameTextView.text = inviteUserInfo.memName
        holder.kakaoNickNameTextView.text = inviteUserInfo.memNickname

        // The outer container shows if either field is non-null, but each inner pair below also
        // needs a non-zero value, so bookCount = 0 with score = null leaves the container visible
        // with both pairs hidden.
        if (inviteUserInfo.bookCount != null || inviteUserInfo.score != null) {
            holder.bookCountAndScoreContainer.visibility = View.VISIBLE
        } else {
            holder.bookCountAndScoreContainer.visibility = View.GONE
        }

        // Every branch sets visibility both ways because holders are reused; for example bookCount
        // 3 shows "3회", while null or 0 hides both the title and the value.
        if (inviteUserInfo.bookCount != null && inviteUserInfo.bookCount != 0) {
            holder.bookCountTextView.text = "${inviteUserInfo.bookCount}회"
            holder.bookCountTitleTextView.visibility = View.VISIBLE
            holder.bookCountTextView.visibility = View.VISIBLE
        } else {
            holder.bookCountTitleTextView.visibility = View.GONE
            holder.bookCountTextView.visibility = View.GONE
        }

        if (inviteUserInfo.score != null && inviteUserInfo.score != 0) {
            holder.scoreTitleTextView.visibility = View.VISIBLE
            holder.scoreTextView.visibility = View.VISIBLE
            holder.scoreTextView.text = "${inviteUserInfo.score}타"
        } else {
            holder.scoreTitleTextView.visibility = View.GONE
            holder.scoreTextView.visibility = View.GONE
        }

        // Derived fresh from the id set on every bind, so a recycled holder never keeps the
        // previous row's checked state.
        holder.kakaoCheckboxImageView.isSelected = selectedUserIds.contains(inviteUserInfo.userId)

        // Refreshes the holder's stored item so its single click listener reports whichever user
        // is bound now.
        holder.setUserId(callBack, inviteUserInfo)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InviteContactViewHolder {
        val binding =
            ContactKakaoBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return InviteContactViewHolder(binding)
    }

    /**
     * Duplicate ids collapse in the set; notifyDataSetChanged is needed because changing the set
     * does not change the submitted items, so nothing else would rebind the rows.
     */
    fun setSelectedItemList(list: List<InviteUserInfo>) {
        selectedUserIds.clear()
        selectedUserIds.addAll(list.map { it.userId }.toSet())
        notifyDataSetChanged()
    }

    inner class InviteContactViewHolder(binding: ContactKakaoBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val kakaoContactImageView: CircleImageView = binding.kakaoContactImageView
        val kakaoNameTextView: TextView = binding.kakaoNameTextView
        val kakaoNickNameTextView: TextView = binding.kakaoNickNameTextView
        val kakaoCheckboxImageView: ImageView = binding.kakaoCheckboxImageView
        val bookCountAndScoreContainer: ConstraintLayout = binding.bookCountAndScoreContainer
        val bookCountTitleTextView: TextView = binding.bookCountTitleTextView
        val bookCountTextView: TextView = binding.bookCountTextView
        val scoreTitleTextView: TextView = binding.scoreTitleTextView
        val scoreTextView: TextView = binding.scoreTextView
        val kakaoContainer: ConstraintLayout = binding.kakaoContainer

        private var callBack: ((InviteUserInfo) -> Unit)? = null

        private var inviteUserInfo: InviteUserInfo? = null

        init {
            // Attached once per holder; the item it reports is swapped in by setUserId on each
            // bind.
            kakaoContainer.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.kakaoContainer -> {
                    // Only forward the click once a user has been bound
                    val callBack = callBack
                    val inviteUserInfo = inviteUserInfo
                    if (callBack != null && inviteUserInfo != null) {
                        callBack(inviteUserInfo)
                    }
                }
            }
        }

        fun setUserId(callBack: (InviteUserInfo) -> Unit, inviteUserInfo: InviteUserInfo) {
            this.callBack = callBack
            this.inviteUserInfo = inviteUserInfo
        }
    }
}
