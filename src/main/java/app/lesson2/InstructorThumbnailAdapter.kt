/*
 * Shows a horizontal row of instructor thumbnails from a list of image URL strings, loading each
 * one with Glide. The caller trims the list and passes the number left out as extraCount. When
 * that number is above zero, the item at index 4 gets a cover and a "more" icon drawn over its
 * picture.
 */
package app.lesson2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.JoinMemberProfileItemBinding
import app.quaberex.util.ItemDiffCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import de.hdodenhof.circleimageview.CircleImageView

private const val MAX_VISIBLE_LIST_SIZE = 5

/**
 * The default of 0 never shows the overlay.
 */
class InstructorThumbnailAdapter(private val extraCount: Int = 0) :
    ListAdapter<String, InstructorThumbnailAdapter.ThumbnailViewHolder>(ItemDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val binding = JoinMemberProfileItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ThumbnailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        val thumbnail = getItem(position)
        // IMMEDIATE asks Glide to run this load ahead of lower-priority requests.
        Glide.with(holder.itemView.context)
            .load(thumbnail)
            .priority(Priority.IMMEDIATE)
            .into(holder.joinMemberProfileImageView)
        // 표시 개수를 넘는 강사가 있으면 마지막 썸네일 위에 더보기 표시
        if (position == MAX_VISIBLE_LIST_SIZE - 1 && extraCount > 0) {
            holder.joinMemberProfileCoverImageView.visibility = View.VISIBLE
            holder.joinMoreMemberImageView.visibility = View.VISIBLE
        } else {
            // Reset on every other bind, because a recycled holder may still carry the overlay
            // from position 4.
            holder.joinMemberProfileCoverImageView.visibility = View.GONE
            holder.joinMoreMemberImageView.visibility = View.GONE
        }
    }
    inner class ThumbnailViewHolder(binding: JoinMemberProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val joinMemberProfileImageView: CircleImageView = binding.joinMemberProfileImageView
        val joinMemberProfileCoverImageView: CircleImageView = binding.joinMemberProfileCoverImageView
        val joinMoreMemberImageView: ImageView = binding.joinMoreMemberImageView
    }
}
