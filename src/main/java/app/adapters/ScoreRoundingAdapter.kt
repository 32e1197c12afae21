/*
 * Shows the members of a round as rows, each with a profile picture and a name. It is a
 * ListAdapter, so list updates go through ScoreRoundingMemberDiffCallback, which decides which
 * rows changed. When a row's memId equals the id returned by AgmGlobal.getKakaoId, the row shows a
 * fixed label instead of the member's name.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemScoreDetailRoundingMemberBinding
import app.quaberex.util.ScoreRoundingMemberDiffCallback
import com.bumptech.glide.Glide
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.ScoreRoundingMember
import de.hdodenhof.circleimageview.CircleImageView

class ScoreRoundingAdapter() :
    ListAdapter<ScoreRoundingMember, ScoreRoundingAdapter.ScoreViewHolder>(
        ScoreRoundingMemberDiffCallback()
    ) {
    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        val item = getItem(position)

        // Glide loads the profile into the circular image view, tied to the row view's context.
        Glide.with(holder.itemView.context).load(item.profile).into(holder.profileImageView)

        val context = holder.itemView.context
        // Both branches set the text, so a recycled holder never keeps the previous row's name.
        if(AgmGlobal.getKakaoId(context) == item.memId) {
            holder.nameTextView.text = "나"
        } else {
            holder.nameTextView.text = item.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        val view = ItemScoreDetailRoundingMemberBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ScoreViewHolder(view)
    }

    /**
     * Keeps the two views from the binding, so binding a row does not look them up again.
     */
    inner class ScoreViewHolder(binding: ItemScoreDetailRoundingMemberBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val profileImageView: CircleImageView = binding.profileImageView
        val nameTextView: TextView = binding.nameTextView
    }
}
