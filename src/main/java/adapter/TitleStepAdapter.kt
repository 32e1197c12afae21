/*
 * Lists step strings diffed by ItemDiffCallback and draws each from three settable fields plus the
 * openedSteps set. Every setter stores its value and then redraws all rows. Setting selectedStep
 * also adds the step to openedSteps, which only grows, so a step's new dot is gone for good once
 * it has been selected.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.SwingAnalysisTitleBinding
import app.quaberex.util.ItemDiffCallback
import app.quaberex.util.toSwingAnalysisTitle

/**
 * The step titles of a swing analysis. The selected step is marked; steps not analysed yet are
 * dimmed; with needShowNewIndicator, finished steps not opened yet carry the "new" dot. A tap
 * passes the step to stepClickCallBack.
 */
class TitleStepAdapter(private val stepClickCallBack: (String) -> Unit) :
    ListAdapter<String, TitleStepAdapter.TitleViewHolder>(ItemDiffCallback()) {

    /**
     * Holds the steps selected at least once during this adapter's life; a null selection adds
     * nothing.
     */
    private val openedSteps = HashSet<String>()

    var needShowNewIndicator = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var completedTitleList: List<String> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectedStep: String? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            value?.let { openedSteps.add(it) }
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder =
        TitleViewHolder(SwingAnalysisTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        val step = getItem(position)
        val binding = holder.binding
        val isSelected = step == selectedStep
        binding.titleTextView.text = step.toSwingAnalysisTitle()
        binding.titleTextView.isSelected = isSelected
        binding.selectedIndicator.isVisible = isSelected
        // A selected step is fully opaque even if it is not completed; other incomplete steps drop
        // to half alpha.
        binding.container.alpha = if (step in completedTitleList || isSelected) 1f else 0.5f
        // For completed [A, B] with A selected earlier, only B shows the dot; when
        // needShowNewIndicator is false, no row does.
        binding.newIndicator.isVisible = needShowNewIndicator && step in completedTitleList && step !in openedSteps
        // The tap only reports the step; the mark moves only when the caller sets selectedStep.
        binding.container.setOnClickListener { stepClickCallBack(step) }
    }

    class TitleViewHolder(val binding: SwingAnalysisTitleBinding) : RecyclerView.ViewHolder(binding.root)
}
