/*
 * Shows Member rows in a RecyclerView, with ListAdapter using MemberDiffCallBack to diff submitted
 * lists. onCreateViewHolder inflates a ContactKakaoBinding, and onBindViewHolder fills in the
 * image, names, optional count and score, and checkbox state. It then passes the member and
 * callback to the holder. A tap on the row container calls the callback with the bound member. The
 * checkbox state is set from outside through setSelectedItem, which replaces the selection and
 * rebinds every row.
 */
package ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContactKakaoBinding
import app.quaberex.util.AppUtils
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.MemberDiffCallBack

/**
 * callBack only receives the tapped member. The adapter never changes selectedMembers on a tap, so
 * a checkbox changes only after setSelectedItem is called.
 */
class MemberAdapter(
    private val callBack: (member: Member) -> Unit
) : ListAdapter<Member, MemberAdapter.MemberViewHolder>(
    MemberDiffCallBack()
) {
    /**
     * Selection is tested with contains, so whether a row counts as selected depends on
     * Member.equals, not on list position.
     */
    private val selectedMembers = mutableListOf<Member>()

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = getItem(position)

        // The image source is tried in order: full profile image, then thumbnail, then the
        // AppUtils value computed from the id that AgmGlobal returns. The last one is used only
        // when both URLs are null, not when they are empty.
        Glide
            .with(holder.itemView.context)
            .load(
                member.profile_image
                    ?: member.profile_image_thumbnail
                    ?: AppUtils.getQuaberexLogoIdByUserId(
                        holder.itemView.context,
                        AgmGlobal.getKakaoId(holder.itemView.context)
                    )
            )
            .into(holder.contactImageView)

        // Null names become empty text, so a recycled holder never shows the previous row's name.
        holder.nameTextView.text = member.mem_name ?: ""
        holder.kakaoNickNameTextView.text = member.mem_nickname ?: ""
       
        // book_count 와 score 가 모두 null 이면, bookCountAndScoreContainer 를 GONE 처리
        if (member.book_count == null && member.score == null) {
            holder.bookCountAndScoreContainer.visibility = View.GONE
        } else {
            holder.bookCountAndScoreContainer.visibility = View.VISIBLE
        }

        // A count of 0 hides the count views just like null does. The container check above tests
        // only for null, though, so with book_count 0 and a null score the container stays visible
        // with nothing in it.
        if (member.book_count != null) {
            if (member.book_count == 0) {
                holder.bookCountTitleTextView.visibility = View.GONE
                holder.bookCountTextView.visibility = View.GONE
            } else {
                // For example, book_count 3 is shown as "3" followed by the count suffix.
                holder.bookCountTextView.text = "${member.book_count}회"
                holder.bookCountTitleTextView.visibility = View.VISIBLE
                holder.bookCountTextView.visibility = View.VISIBLE
            }
        } else {
            holder.bookCountTitleTextView.visibility = View.GONE
            holder.bookCountTextView.visibility = View.GONE
        }

        // Unlike the container check, this also treats an empty score string as absent.
        if (member.score == null || member.score == "") {
            holder.scoreTitleTextView.visibility = View.GONE
            holder.scoreTextView.visibility = View.GONE
        } else {
            holder.scoreTitleTextView.visibility = View.VISIBLE
            holder.scoreTextView.visibility = View.VISIBLE
            holder.scoreTextView.text = "${member.score}타"
        }

        // This is set on every bind, so a recycled holder never keeps another member's checked
        // state.
        holder.checkboxImageView.isSelected = selectedMembers.contains(member)
        // The holder keeps this member for onClick, and each rebind overwrites the member stored
        // before.
        holder.setMember(callBack, member)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val binding = ContactKakaoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MemberViewHolder(binding)
    }

    /**
     * The given list is copied, so later changes to the caller's list have no effect until this is
     * called again. notifyDataSetChanged rebinds all rows so each checkbox reads the new set.
     */
    fun setSelectedItem(item: List<Member>) {
        selectedMembers.clear()
        selectedMembers.addAll(item)
        notifyDataSetChanged()
    }

    inner class MemberViewHolder(binding: ContactKakaoBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        val contactImageView = binding.kakaoContactImageView
        val nameTextView = binding.kakaoNameTextView
        val kakaoNickNameTextView = binding.kakaoNickNameTextView
        val checkboxImageView = binding.kakaoCheckboxImageView
        val container = binding.kakaoContainer
        val bookCountAndScoreContainer = binding.bookCountAndScoreContainer
        val bookCountTitleTextView = binding.bookCountTitleTextView
        val bookCountTextView = binding.bookCountTextView
        val scoreTitleTextView = binding.scoreTitleTextView
        val scoreTextView = binding.scoreTextView

        /**
         * Stays null until the first bind, and onClick ignores taps until both fields are set.
         */
        private var member: Member? = null
        private var callBack: ((member: Member) -> Unit)? = null

        init {
            // Only the container gets this listener, and onClick also matches on
            // R.id.kakaoContainer.
            container.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.kakaoContainer -> {
                    if (callBack != null && member != null) {
                        callBack?.invoke(member!!)
                    }
                }
            }
        }

        fun setMember(callBack: ((member: Member) -> Unit), member: Member) {
            this.callBack = callBack
            this.member = member
        }

    }


}
