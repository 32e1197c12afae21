/*
 * Lists inquiry conversations, each row showing either the asking user or the instructor depending
 * on myInstructorId. Each row also shows the last message preview, a new-message badge, a custom
 * lesson label, a tip marker and the last message time. onBindViewHolder fills the holder's cached
 * views, then stores the inquiry and callback in the holder through setInquiry. The container
 * click listener, registered once in init, reads those stored values and passes the inquiry id to
 * the callback. A tap before the first bind does nothing because both values are still null.
 */
package app.ui.inquiry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.AppUtils
import app.quaberex.util.InquiryDiffCallback

import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Inquiry

import app.binding.LessonInquiryBinding2

class InquiryAdapter(
    private val callBack: (Int) -> Unit
): ListAdapter<Inquiry, InquiryAdapter.InquiryViewHolder>(InquiryDiffCallback()) {

    /**
     * Zero selects the member view of every row and any other value the instructor view. The
     * setter rebinds all rows because that choice is made only inside onBindViewHolder, which an
     * unchanged list would not rerun.
     */
    var myInstructorId: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: InquiryViewHolder, position: Int) {
        val inquiry = getItem(position)

        // In instructor mode the other party is the user. A missing thumbnail falls back to a logo
        // resource chosen by the user's mem_id, and the badge follows is_new_for_instructor rather
        // than is_new.
        if (myInstructorId != 0) {

            // 내가 강사일 경우
            Glide.with(holder.itemView.context)
                .load(
                    inquiry.user?.profile_image_thumbnail
                        ?: AppUtils.getQuaberexLogoIdByUserId(holder.itemView.context, inquiry.user?.mem_id)
                )
                .into(holder.instructorProfileImageView)

            holder.instructorNameTextView.text = inquiry.getUserInfo()
            // A last message with a non-empty image shows "(사진)" instead of its text. With no last
            // message, the preview is empty.
            holder.lastInquiryChatTextView.text = if (!inquiry.last_chat?.image.isNullOrEmpty()) "(사진)" else inquiry.last_chat?.content ?: ""
            holder.newChatBadgeContainer.visibility = if (inquiry.is_new_for_instructor) View.VISIBLE else View.GONE

        } else {

            // 내가 회원일 경우
            Glide.with(holder.itemView.context)
                .load(inquiry.instructor?.profile_thumbnail)
                .into(holder.instructorProfileImageView)

            holder.instructorNameTextView.text = inquiry.instructor?.name ?: ""
            holder.lastInquiryChatTextView.text = if (!inquiry.last_chat?.image.isNullOrEmpty()) "(사진)" else inquiry.last_chat?.content ?: ""
            holder.newChatBadgeContainer.visibility = if (inquiry.is_new) View.VISIBLE else View.GONE

        }

        // A null customlesson_id counts as 0, so the label shows only for a positive id.
        holder.customLessonTextView.visibility = if ((inquiry.customlesson_id ?: 0) > 0) View.VISIBLE else View.GONE

        // This load targets the same ImageView after the profile load, so tip inquiries end up
        // showing the tip drawable.
        if (inquiry._type == "Tip") {
            // drawable resource shown for tip inquiries
            Glide.with(holder.itemView.context)
                .load(R.drawable.img_inquiry_tip)
                .into(holder.instructorProfileImageView)

            holder.tipCheckBoxImageView.visibility = View.VISIBLE
        } else {
            holder.tipCheckBoxImageView.visibility = View.GONE
        }

        // The text is cleared first so a recycled row whose inquiry has no last message date does
        // not keep the previous row's time.
        holder.updatedDateTextView.text = ""
        inquiry.last_chat?.upd_date?.also {
            holder.updatedDateTextView.text = AppUtils.changeTimeToQuaberexTime(it)
        }

        holder.setInquiry(inquiry, callBack)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InquiryViewHolder {
        val binding = LessonInquiryBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return InquiryViewHolder(binding)
    }

    inner class InquiryViewHolder(binding: LessonInquiryBinding2): RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val container: ConstraintLayout = binding.container

        val instructorProfileImageView = binding.instructorProfileImageView
        val instructorNameTextView = binding.instructorNameTextView
        val lastInquiryChatTextView = binding.lastInquiryChatTextView
        val newChatBadgeContainer = binding.newChatBadgeContainer
        val updatedDateTextView = binding.updatedDateTextView
        val customLessonTextView = binding.customLessonTextView
        val tipCheckBoxImageView = binding.tipCheckBoxImageView

        private var inquiry: Inquiry? = null
        private var callBack: ((Int) -> Unit)? = null

        init {
            container.setOnClickListener(this)
        }

        /**
         * Only the container is registered, so its clicks pass the id check. The callback then
         * receives the id of the inquiry last bound to this holder.
         */
        override fun onClick(v: View?) {
            if (v?.id == R.id.container) {
                callBack?.let { call ->
                    inquiry?.let {
                        call(it.id)
                    }
                }
            }
        }

        fun setInquiry(inquiry: Inquiry, callBack: (Int) -> Unit) {
            this.inquiry = inquiry
            this.callBack = callBack
        }

    }

}
