/*
 * Shows golf club tee inquiries as a list of rows, each with a logo, the manager's nickname, the
 * time of the last message and the last message text. ListAdapter diffs each submitted list with
 * GolfClubTeeInquiryDiffCallback, and onBindViewHolder fills the recycled InquiryViewHolder from
 * the item at that position. A tap on a row hands the manager's contact fields to the callback
 * given to the constructor.
 */
package inquiry

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.GolfClubInquiryItemBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.GolfClubTeeInquiryDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.GolfClubTeeInquiry
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Called with the manager phone, the manager nickname and the manager idx, in that order.
 */
private typealias InquiryCallback = (String, String, Int) -> Unit

class InquiryListAdapter(private val callBack: InquiryCallback) : ListAdapter<GolfClubTeeInquiry, InquiryListAdapter.InquiryViewHolder>(GolfClubTeeInquiryDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InquiryViewHolder {
        val binding = GolfClubInquiryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return InquiryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: InquiryViewHolder, position: Int) {
        val item = getItem(position)

        // The logo is picked by the item's idx through AppUtils, so the image depends on the
        // item's index field and not on the manager.
        Glide.with(holder.itemView.context)
            .load(AppUtils.getQuaberexLogoIdByIndex(holder.itemView.context, item.idx))
            .into(holder.profileImageView)
        // Null fields become empty strings so that a recycled row never keeps text from an earlier
        // item.
        holder.nameTextView.text = item.managerNickname ?: ""
        holder.dateTextView.text =
            item.lastMessageTime?.let { AppUtils.changeTimeToQuaberexTime(it) } ?: ""
        holder.lastChatTextView.text = item.lastMessage ?: ""
        // The listener captures the item bound here, and it is replaced each time the holder is
        // rebound to another position.
        holder.container.setOnClickListener {
            notifyInquiryClick(item)
        }
    }

    private fun notifyInquiryClick(inquiry: GolfClubTeeInquiry) {
        // Missing fields fall back to an empty string or 0, so the callback always gets non-null
        // values.
        callBack(inquiry.managerPhone ?: "", inquiry.managerNickname ?: "", inquiry.managerIdx ?: 0)
    }

    inner class InquiryViewHolder(binding: GolfClubInquiryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.container
        val profileImageView: CircleImageView = binding.profileImageView
        val nameTextView: TextView = binding.nameTextView
        val lastChatTextView: TextView = binding.lastChatTextView
        val dateTextView: TextView = binding.dateTextView
    }
}
