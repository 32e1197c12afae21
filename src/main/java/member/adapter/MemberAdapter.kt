/*
 * Renders a RecyclerView list of Member rows, each showing a profile image, name, nickname,
 * optional book count and score, and a checkbox state. ListAdapter diffs submitted lists with
 * MemberDiffCallBack. onBindViewHolder fills each row and hands the holder its member plus the
 * constructor callback, so a tap on the row container invokes that callback with the member.
 * Selection state lives in selectedMembers, which setSelectedItem replaces as a whole before
 * rebinding every row.
 */
package member.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.LayoutInflater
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

class MemberAdapter(
    private val callBack:(Member)->Unit
) : ListAdapter<Member, MemberAdapter.MemberViewHolder>(
    MemberDiffCallBack()
) {

    inner class MemberViewHolder(binding: ContactKakaoBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener{

        val contactImageView = binding.kakaoContactImageView
        val nameTextView = binding.kakaoNameTextView
        val kakaoNickNameTextView = binding.kakaoNickNameTextView
        val checkboxImageView = binding.kakaoCheckboxImageView
        val kakaoContainer = binding.kakaoContainer
        val bookCountTextView = binding.bookCountTextView
        val bookCountTitleTextView = binding.bookCountTitleTextView
        val scoreTitleTextView = binding.scoreTitleTextView
        val scoreTextView = binding.scoreTextView
        val bookCountAndScoreContainer = binding.bookCountAndScoreContainer

        init {
            kakaoContainer.setOnClickListener(this)
        }

        /**
         * Both fields are reassigned on every bind, so a recycled holder reports the member it
         * currently shows; until the first bind they are null and clicks do nothing.
         */
        private var callBack : ((Member)->Unit)? = null
        private var member : Member? = null

        /**
         * Only the container registered in init is handled here; clicks on any other view id are
         * ignored.
         */
        override fun onClick(view: View?) {
            when(view?.id) {
                R.id.kakaoContainer -> {
                    if(callBack != null && member != null) {
                        callBack?.invoke(member!!)
                    }
                }
            }
        }

        fun setMember(callBack: (Member) -> Unit, member: Member) {
            this.callBack = callBack
            this.member = member
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MemberViewHolder {

        val binding = ContactKakaoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MemberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val user = getItem(position)


        // The image source falls back in order: full profile image, then thumbnail, then a logo
        // resource that AppUtils picks from the current Kakao id.
        Glide.with(holder.itemView.context)
            .load(user.profile_image ?: user.profile_image_thumbnail?:AppUtils.getQuaberexLogoIdByUserId(holder.itemView.context,AgmGlobal.getKakaoId(holder.itemView.context)))
            .into(holder.contactImageView)

        holder.nameTextView.text = user.mem_name?:""
        holder.kakaoNickNameTextView.text = user.mem_nickname?:""

        // The container shows when either value is non-null, even if book_count is 0 and score is
        // empty, so it can be visible while both of its children are hidden.
        if(user.book_count!=null || user.score!=null){
            holder.bookCountAndScoreContainer.visibility = View.VISIBLE
        }else{
            holder.bookCountAndScoreContainer.visibility = View.GONE
        }

        when{
            user.book_count!=null -> {
                when(user.book_count){
                    // A count of zero is hidden like a missing one, while for example 3 is shown
                    // as "3회".
                    0 -> {
                        holder.bookCountTitleTextView.visibility = View.GONE
                        holder.bookCountTextView.visibility = View.GONE
                    }
                    else -> {
                        holder.bookCountTextView.text = "${user.book_count}회"
                        holder.bookCountTitleTextView.visibility = View.VISIBLE
                        holder.bookCountTextView.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                holder.bookCountTitleTextView.visibility = View.GONE
                holder.bookCountTextView.visibility = View.GONE
            }
        }

        when{
            // An empty score is hidden like null, while for example "85" is shown as "85타".
            user.score!=null && user.score!="" -> {
                holder.scoreTitleTextView.visibility = View.VISIBLE
                holder.scoreTextView.visibility = View.VISIBLE
                holder.scoreTextView.text = "${user.score}타"
            }
            else -> {
                holder.scoreTitleTextView.visibility = View.GONE
                holder.scoreTextView.visibility = View.GONE
            }
        }

        // The checkbox state relies on Member equality in contains. Each visibility above is set
        // in every branch so that recycled rows never keep state from a previous member.
        holder.checkboxImageView.isSelected = selectedMembers.contains(user)
        holder.setMember(callBack,user)
    }
    private val selectedMembers = mutableListOf<Member>()

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedItem(item: List<Member>) {
        selectedMembers.clear()
        selectedMembers.addAll(item)
        // Every row is rebound because any row's checkbox may have changed.
        notifyDataSetChanged()
    }

}
