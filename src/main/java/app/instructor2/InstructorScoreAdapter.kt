/*
 * Binds each InstructorScoreDetail into a score card row and sets text, visibility, colour tier
 * and bar positions from the item's fields. ListAdapter gets each row's item through getItem and
 * compares lists with InstructorScoreDetailDiffCallback. Position values move views by setting
 * ConstraintSet horizontal bias: one for the top-5 pin on the card and one for the current-score
 * anchor in the progress bar. The adapter keeps one partner flag shared by all rows, and
 * setIsPartner rebinds every row so the flag takes effect.
 */
package app.instructor2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemInstructorScoreCardBinding
import app.quaberex.util.InstructorScoreDetailDiffCallback

import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.InstructorScoreDetail

/**
 * スコアリストのアダプター
 */
class InstructorScoreAdapter :
    ListAdapter<InstructorScoreDetail, InstructorScoreAdapter.ScoreViewHolder>(
        InstructorScoreDetailDiffCallback()) {

    /**
     * Holds the views from the binding once, so onBindViewHolder does not look them up again on
     * every rebind.
     */
    inner class ScoreViewHolder(binding: ItemInstructorScoreCardBinding) : RecyclerView.ViewHolder(
        binding.root) {
        val scoreCardContainer: ConstraintLayout = binding.scoreCardContainer
        val scoreTitleTextView: TextView = binding.scoreTitleTextView
        val scoreTextView: TextView = binding.scoreTextView
        val progressContainer: ConstraintLayout = binding.progressContainer
        val countTextView: TextView = binding.countTextView
        val pinImageView: ImageView = binding.pinImageView
        val rankTextView: TextView = binding.rankTextView
        val descriptionTextView: TextView = binding.descriptionTextView
        val currentProgressContainer: ConstraintLayout = binding.currentProgressContainer
        val importantTextView: TextView = binding.importantTextView
        val notPartnerContainer: ConstraintLayout = binding.notPartnerContainer
    }

    /**
     * Read on every bind and changed only through setIsPartner; defaults to false, so revenue rows
     * show the not-partner overlay until it is set.
     */
    private var partner: Boolean = false

    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {
        val instructorScoreDetail = getItem(position)
        holder.scoreTitleTextView.text = instructorScoreDetail.title ?: ""
        holder.scoreTextView.text = instructorScoreDetail.score ?: ""
        val countString = instructorScoreDetail.value ?: ""
        holder.countTextView.text = countString
        // countString cannot be null because of the elvis above, so this only checks for empty,
        // and an empty value hides the count.
        holder.countTextView.visibility =
            if (countString.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.descriptionTextView.text = instructorScoreDetail.description
        holder.descriptionTextView.visibility =
            if (instructorScoreDetail.description.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Both branches set visibility because a recycled holder keeps whatever the last item left
        // there.
        if (instructorScoreDetail.type == "revenue" && !this.partner) {
            holder.notPartnerContainer.visibility = View.VISIBLE
        } else {
            holder.notPartnerContainer.visibility = View.GONE
        }

        // progress
        val currentScorePosition = instructorScoreDetail.currentScorePosition ?: 0.0f
        // isNew wins over position. Otherwise a null position counts as 0.0, and 0.05 takes the
        // ff5f6b tier, 1.2 the 415fce tier and 0.5 the 6890e0 tier.
        if (instructorScoreDetail.isNew == true) {
            holder.currentProgressContainer.setBackgroundResource(R.drawable.background_9dp_rounded_3fc3b0)
            holder.scoreTextView.setTextColor(holder.itemView.context.getColor(R.color.color3fc3b0))
        } else if (currentScorePosition < 0.1) {
            holder.currentProgressContainer.setBackgroundResource(R.drawable.background_9dp_rounded_ff5f6b)
            holder.scoreTextView.setTextColor(holder.itemView.context.getColor(R.color.colorff5f6b))
        } else if (currentScorePosition >= 1.0f) {
            holder.currentProgressContainer.setBackgroundResource(R.drawable.background_9dp_rounded_415fce)
            holder.scoreTextView.setTextColor(holder.itemView.context.getColor(R.color.color0f0f0f))
        } else {
            holder.currentProgressContainer.setBackgroundResource(R.drawable.background_9dp_rounded_6890e0)
            holder.scoreTextView.setTextColor(holder.itemView.context.getColor(R.color.color0f0f0f))
        }

        // important
        if (instructorScoreDetail.isImportant == true) {
            holder.importantTextView.visibility = View.VISIBLE
        } else {
            holder.importantTextView.visibility = View.GONE
        }

        // top5 pin
        val top5ScorePosition = instructorScoreDetail.top5ScorePosition
        // New items never show the pin, even when they have a top-5 position.
        if (instructorScoreDetail.isNew != true && top5ScorePosition != null) {
            holder.pinImageView.visibility = View.VISIBLE
            holder.rankTextView.visibility = View.VISIBLE
            val cHolder = ConstraintSet()
            cHolder.clone(holder.scoreCardContainer)
            // Bias 0.0 puts the pin at the start of its horizontal constraints, 1.0 at the end and
            // 0.5 in the centre.
            cHolder.setHorizontalBias(R.id.pinImageView, top5ScorePosition)
            // clone copies the container's current constraints and applyTo writes the changed set
            // back.
            cHolder.applyTo(holder.scoreCardContainer)
        } else {
            holder.pinImageView.visibility = View.GONE
            holder.rankTextView.visibility = View.GONE
        }

        // Applied on every bind, so a recycled holder never keeps the previous item's anchor bias;
        // a null position puts the anchor at the start.
        val cHolder2 = ConstraintSet()
        cHolder2.clone(holder.progressContainer)
        cHolder2.setHorizontalBias(R.id.anchor, instructorScoreDetail.currentScorePosition ?: 0.0f)
        cHolder2.applyTo(holder.progressContainer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        // The parent is used only for layout params, not attached, because the RecyclerView
        // attaches the row itself.
        val binding =
            ItemInstructorScoreCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScoreViewHolder(binding)
    }

    fun setIsPartner(isPartner: Boolean) {
        this.partner = isPartner
        // Rebinds all rows because the flag can change any revenue row's overlay.
        notifyDataSetChanged()
    }
}
