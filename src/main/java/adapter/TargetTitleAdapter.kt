/*
 * Lists target strings diffed by ItemDiffCallback, titled through toTargetTitleText, and tracks
 * one selected target. A call from outside and a row tap both go through onTargetTitleSelected.
 * onBindViewHolder then marks whichever rows equal selectedTarget.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemSwingAnalysisTargetTitleBinding
import app.quaberex.util.ItemDiffCallback
import app.quaberex.util.toTargetTitleText

/**
 * The target titles of a step. onTargetTitleSelected marks one; a tap marks it and passes it to
 * targetClickCallBack.
 */
class TargetTitleAdapter(private val targetClickCallBack: (String) -> Unit) :
    ListAdapter<String, TargetTitleAdapter.TargetTitleViewHolder>(ItemDiffCallback()) {

    /**
     * The selection is held by value: a string listed twice marks both rows, and a target not in
     * the list marks none.
     */
    private var selectedTarget: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun onTargetTitleSelected(target: String) {
        // Reselecting the current target skips the full redraw.
        if (selectedTarget == target) return
        selectedTarget = target
        // Every row rebinds, since the old and new marked rows are not located by position.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TargetTitleViewHolder =
        TargetTitleViewHolder(ItemSwingAnalysisTargetTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TargetTitleViewHolder, position: Int) {
        val target = getItem(position)
        holder.binding.titleTextView.text = target.toTargetTitleText()
        holder.binding.titleTextView.isSelected = target == selectedTarget
        holder.binding.container.isSelected = target == selectedTarget
        holder.binding.container.setOnClickListener {
            // The mark moves before the callback runs, and tapping the already marked row still
            // calls targetClickCallBack.
            onTargetTitleSelected(target)
            targetClickCallBack(target)
        }
    }

    class TargetTitleViewHolder(val binding: ItemSwingAnalysisTargetTitleBinding) : RecyclerView.ViewHolder(binding.root)
}
