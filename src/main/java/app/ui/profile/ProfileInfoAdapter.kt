/*
 * Lists title and content string pairs for an instructor profile. Only the row titled 활동 점수 shows
 * a badge image and forwards taps to detailCallBack. Diffing compares both strings for identity
 * and for contents, so any text change counts as a removal plus an insertion rather than an
 * in-place update.
 */
package app.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemInstructorProfileInfoBinding

class ProfileInfoAdapter(
    private val detailCallBack: () -> Unit
) : ListAdapter<Pair<String, String>, ProfileInfoAdapter.ProfileInfoViewHolder>(
    object : DiffUtil.ItemCallback<Pair<String, String>>() {
        override fun areItemsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean = (oldItem.first == newItem.first && oldItem.second == newItem.second)

        override fun areContentsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ): Boolean = (oldItem.first == newItem.first && oldItem.second == newItem.second)

    }
) {
    override fun onBindViewHolder(holder: ProfileInfoViewHolder, position: Int) {
        val item = getItem(position)
        holder.profileInfoTitleTextView.text = item.first
        holder.profileInfoContentTextView.text = item.second
        // The title must match exactly. Every other row clears both the badge and the click
        // listener, because a recycled view may still hold them from the special row.
        if (item.first == "활동 점수") {
            holder.newImageView.visibility = View.VISIBLE
            holder.container.setOnClickListener { detailCallBack() }
        } else {
            holder.newImageView.visibility = View.GONE
            holder.container.setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProfileInfoViewHolder(
            ItemInstructorProfileInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class ProfileInfoViewHolder(
        binding: ItemInstructorProfileInfoBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
        val profileInfoTitleTextView = binding.profileInfoTitleTextView
        val profileInfoContentTextView = binding.profileInfoContentTextView
        val newImageView = binding.newImageView
    }
}
