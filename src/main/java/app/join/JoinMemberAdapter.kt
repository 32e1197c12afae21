/*
 * Shows a row of profile images from a list of strings that are handed straight to Glide. When
 * maxVisibleCount is positive, it lays a cover and a more icon over the item at position 4. Items
 * are diffed with ItemDiffCallback, and rows have no click handling.
 */
package app.join

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.JoinMemberProfileItemBinding
import app.quaberex.util.ItemDiffCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

/**
 * Only whether this is above 0 matters here. With the default of 0 the more marker never appears,
 * and the adapter does not trim the list to this count.
 */
class JoinMemberAdapter(private val maxVisibleCount:Int = 0) : ListAdapter<String, JoinMemberAdapter.JoinMemberViewHolder>(ItemDiffCallback()) {
    inner class JoinMemberViewHolder(binding:JoinMemberProfileItemBinding) : RecyclerView.ViewHolder(binding.root){
        val joinMemberProfileImageView = binding.joinMemberProfileImageView
        val joinMemberProfileCoverImageView = binding.joinMemberProfileCoverImageView
        val joinMoreMemberImageView = binding.joinMoreMemberImageView
    }

    override fun onBindViewHolder(holder: JoinMemberViewHolder, position: Int) {
        val item = getItem(position)
        Glide.with(holder.itemView.context)
            .load(item)
            .priority(Priority.IMMEDIATE)
            .into(holder.joinMemberProfileImageView)
        
        // 5번째 항목(인덱스 4)에 더보기 표시
        // maxVisibleCount가 0보다 큰 경우에만 플러스 버튼 표시
        if (position == 4 && maxVisibleCount > 0) {
            // Example: with maxVisibleCount 5 and seven items, only the fifth image gets the
            // overlay, and the sixth and seventh still show unless the caller submits fewer.
            holder.joinMemberProfileCoverImageView.isVisible = true
            holder.joinMoreMemberImageView.isVisible = true
        } else {
            // Both views are hidden here so that a recycled holder last bound at position 4 does
            // not keep the overlay.
            holder.joinMemberProfileCoverImageView.isVisible = false
            holder.joinMoreMemberImageView.isVisible = false
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JoinMemberViewHolder {
        val binding = JoinMemberProfileItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return JoinMemberViewHolder(binding)
    }

}
