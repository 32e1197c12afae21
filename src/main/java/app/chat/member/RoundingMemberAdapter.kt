/*
 * Draws the row of member avatars inside one Book row; BookAdapter feeds it at most three members.
 * On each bind it sets the item's right margin from its position and loads the thumbnail, falling
 * back to the full profile image.
 */
package app.chat.member

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.AppUtils
import app.quaberex.util.RoundingMemberDiffCallback

import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.RoundingMember

import app.binding.TalvaLixMemberProfileBinding

class RoundingMemberAdapter : ListAdapter<RoundingMember, RoundingMemberAdapter.RoundingMemberViewHolder>(RoundingMemberDiffCallback()) {

    inner class RoundingMemberViewHolder(binding: TalvaLixMemberProfileBinding) : RecyclerView.ViewHolder(binding.root) {

        val container = binding.container
        val profileImageView = binding.profileImageView
    }

    override fun onBindViewHolder(holder: RoundingMemberViewHolder, position: Int) {
        val item = getItem(position)

        // Profiles after the first overlap their neighbour by 8dp
        val params = holder.container.layoutParams as ViewGroup.MarginLayoutParams
        // Position 0 gets a zero margin and every later position gets -8dp converted to pixels.
        // Both branches assign the margin, so a recycled view never keeps the margin from its
        // earlier position.
        params.rightMargin = if(position == 0) AppUtils.convertDpToPixel(0f, holder.itemView.context) else AppUtils.convertDpToPixel(-8f, holder.itemView.context)

        // The thumbnail is preferred, with the full profile image used when it is null.
        Glide.with(holder.itemView.context).load(item.profile_image_thumbnail ?: item.profile_image).into(holder.profileImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoundingMemberViewHolder {
        val binding = TalvaLixMemberProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoundingMemberViewHolder(binding)
    }

}
