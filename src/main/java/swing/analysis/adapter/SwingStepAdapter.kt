/*
 * Shows a list of SwingAnalysisStepTarget rows in a RecyclerView, where each row is either a
 * header with text and an icon or a tappable summary row. getItemViewType reads isHeader to pick a
 * view type, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills the
 * holder according to its concrete class. Tapping a summary row hands that row's summaryPose to
 * the constructor callback. New lists are applied through ListAdapter, which diffs them with
 * SwingAnalysisStepTargetDiffCallback.
 */
package swing.analysis.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.ItemSwingAnalysisSummaryHeaderBinding
import app.binding.SwingAnalysisSummaryItem
import app.quaberex.util.SwingAnalysisStepTargetDiffCallback
import app.quaberex.util.toSwingAnalysisTitle
import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.SwingAnalysisStepTarget

/**
 * stepClickCallBack is reached only through notifySummaryClicked, and only with a non-null
 * summaryPose.
 */
class SwingStepAdapter(private val stepClickCallBack: (String) -> Unit) :
    ListAdapter<SwingAnalysisStepTarget, SwingStepAdapter.BaseViewHolder>(
        SwingAnalysisStepTargetDiffCallback()
    ) {

    /**
     * The holder's class selects the branch; it matches the item because getItemViewType and
     * onCreateViewHolder use the same isHeader to view type mapping.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is SummaryViewHolder -> {
                val item = getItem(position)
                holder.apply {
                    // A null summaryPose gives an empty title instead of leaving the recycled
                    // row's old text.
                    titleTextView.text = item.summaryPose?.toSwingAnalysisTitle() ?: ""
                    summaryTextView.text = item.title
                    contentTextView.text = item.summary
                    // The listener is set on every bind, so a recycled holder reports the item it
                    // currently shows.
                    container.setOnClickListener { notifySummaryClicked(item, it) }
                }
            }

            is HeaderViewHolder -> {
                val item = getItem(position)
                holder.apply {
                    headerTitleTextView.text = item.headerText ?: ""
                    // Glide is started from the row's context, and loading into the same ImageView
                    // on rebind replaces the request made for the previous item.
                    Glide.with(itemView.context).load(item.iconId).into(headerIconImageView)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val headerBinding = ItemSwingAnalysisSummaryHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                HeaderViewHolder(headerBinding)
            }

            else -> {
                // Any view type other than VIEW_TYPE_HEADER, not only VIEW_TYPE_SUMMARY, gets the
                // summary layout.
                val summaryBinding = SwingAnalysisSummaryItem.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SummaryViewHolder(summaryBinding)
            }
        }
    }

    private fun notifySummaryClicked(target: SwingAnalysisStepTarget, itemView: View) {
        // When summaryPose is null the tap has no effect.
        target.summaryPose?.let {
            stepClickCallBack(it)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // isHeader true maps to 0 and false to 1, the values onCreateViewHolder switches on.
        return when(getItem(position).isHeader) {
            true -> VIEW_TYPE_HEADER
            false -> VIEW_TYPE_SUMMARY
        }
    }

    inner class SummaryViewHolder(binding: SwingAnalysisSummaryItem) : BaseViewHolder(binding) {
        val container = binding.container
        val titleTextView = binding.titleTextView
        val summaryTextView = binding.summaryTextView
        val contentTextView = binding.contentTextView
    }

    inner class HeaderViewHolder(binding: ItemSwingAnalysisSummaryHeaderBinding) :
        BaseViewHolder(binding) {
        val headerTitleTextView = binding.headerTitleTextView
        val headerIconImageView = binding.headerIconImageView
    }

    /**
     * Common base that lets the adapter be typed with one holder class while serving two layouts;
     * it wraps the binding's root view.
     */
    abstract inner class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        val VIEW_TYPE_HEADER = 0
        val VIEW_TYPE_SUMMARY = 1
    }
}
