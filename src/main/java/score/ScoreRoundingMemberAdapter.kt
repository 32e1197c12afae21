/*
 * Shows round members as circular avatars in a RecyclerView list, with
 * ScoreRoundingMemberDiffCallback deciding which rows change when a new list is submitted.
 * onCreateViewHolder inflates a binding per row, and onBindViewHolder loads each member's image
 * into it with Glide.
 */
package score

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ScoreRoundingMemberItemBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ScoreRoundingMemberDiffCallback

import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.ScoreRoundingMember

import de.hdodenhof.circleimageview.CircleImageView

class ScoreRoundingMemberAdapter : ListAdapter<ScoreRoundingMember, ScoreRoundingMemberAdapter.MemberViewHolder>(ScoreRoundingMemberDiffCallback()){

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = getItem(position)
        // A null or empty profile falls back to a logo key from AppUtils, built from the id
        // AgmGlobal gives for this context, so every row without a profile shows the same image
        // and not one tied to that member.
        val key = member.profile?.takeIf { it.isNotEmpty() }?: AppUtils.getQuaberexLogoIdByUserId(holder.itemView.context, AgmGlobal.getKakaoId(holder.itemView.context))
        Glide.with(holder.itemView.context)
            .load(key)
            .into(holder.scoreRoundingMemberImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = ScoreRoundingMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MemberViewHolder(view)
    }

    inner class MemberViewHolder(binding: ScoreRoundingMemberItemBinding) : RecyclerView.ViewHolder(binding.root){
        val scoreRoundingMemberImageView: CircleImageView = binding.scoreRoundingMemberImageView
    }

}
