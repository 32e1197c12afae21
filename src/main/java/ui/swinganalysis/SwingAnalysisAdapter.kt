/*
 * Shows a list of swing analyses in a RecyclerView, picking one of three row layouts from each
 * item's analysisStatus. getItemViewType turns the status into a type code, onCreateViewHolder
 * inflates the matching binding and holder, and onBindViewHolder fills the row by checking the
 * holder's class. ListAdapter with SwingAnalysisDiffCallback works out row changes, so the list is
 * supplied through submitList. Taps and long presses pass the item's idx to the two constructor
 * callbacks.
 */
package ui.swinganalysis

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSwingAnalysisLoadingBinding
import app.binding.SwingAnalysisItemBinding
import app.quaberex.util.SwingAnalysisDiffCallback
import app.quaberex.util.toQuaberexTime
import app.quaberex.util.toSwingAnalysisTitle
import com.bumptech.glide.Glide
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.SwingAnalysis

/**
 * callBack receives idx when a completed or partial row is tapped; deleteCallBack receives idx
 * when any row is long-pressed.
 */
class SwingAnalysisAdapter(private val callBack: (Int) -> Unit, private val deleteCallBack: (Int) -> Unit) : ListAdapter<SwingAnalysis, RecyclerView.ViewHolder>(SwingAnalysisDiffCallback()) {
    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Codes must match getItemViewType: 0 is completed, 1 is processing, 2 is partial; any
        // other code throws, though getItemViewType as written returns only these three.
        return when (viewType) {
            0 -> {
                val binding = SwingAnalysisItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CompletedViewHolder(binding)
            }
            1 -> {
                val binding = ItemSwingAnalysisLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProcessingViewHolder(binding)
            }
            2 -> {
                val binding = ItemSwingAnalysisLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PartialViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Only the exact strings "PROCESSING" and "PARTIAL_SUCCESS" get their own layouts; every other
     * status, null included, falls to 0 and shows the completed layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item.analysisStatus) {
            "PROCESSING" -> 1
            "PARTIAL_SUCCESS" -> 2
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CompletedViewHolder) {
            val item = getItem(position)

            holder.dateTextView.text = item.createdAt?.toQuaberexTime() ?: ""

            // Takes the first summary entry whose category2 contains "GOOD", and below "LACK"; a
            // null summary, null category2 or no match yields null. For category2 values "LACK_A",
            // "GOOD_B", "GOOD_C", goodItem is the "GOOD_B" entry and lackItem the "LACK_A" entry.
            val goodItem = item.originSwingResultSummary?.filter { it.category2?.contains("GOOD") == true }?.getOrNull(0)
            val lackItem = item.originSwingResultSummary?.filter { it.category2?.contains("LACK") == true }?.getOrNull(0)

            // Visibility is set in both branches because a recycled holder may still carry GONE
            // from the item it showed before.
            if (goodItem == null) {
                holder.goodContainer.visibility = View.GONE
            } else {
                holder.goodTitleTextView.text = goodItem.pose?.toSwingAnalysisTitle() ?: ""
                holder.goodTextView.text = goodItem.title ?: ""
                holder.goodContainer.visibility = View.VISIBLE
            }

            if (lackItem == null) {
                holder.lackContainer.visibility = View.GONE
            } else {
                holder.lackTitleTextView.text = lackItem.pose?.toSwingAnalysisTitle() ?: ""
                holder.lackTextView.text = lackItem.title ?: ""
                holder.lackContainer.visibility = View.VISIBLE
            }

            // Glide ties the load to this view, so a new load replaces any earlier request still
            // pending for the recycled view.
            Glide.with(holder.itemView.context).load(item.analysisImageUrl).into(holder.summaryImageView)

            holder.container.setOnClickListener {
                callBack(item.idx)
            }
            // Returning true marks the long press as consumed, so the tap listener does not also
            // fire.
            holder.container.setOnLongClickListener {
                deleteCallBack(item.idx)
                true
            }
        } else if (holder is ProcessingViewHolder) {
            val item = getItem(position)
            Glide.with(holder.itemView.context).load(R.drawable.ic_swing_analysis_processing_bird).into(holder.aiSwingAnalysisBackgroundImageView)
            holder.dateTextView.text = item.createdAt?.toQuaberexTime() ?: ""
            holder.aiSwingAnalysisTextView.text = "내 스윙을 분석하고 있어요\n조금만 기다려주세요!"
            // Processing rows get only a long-press listener; a tap on them does nothing.
            holder.loadingContainer.setOnLongClickListener {
                deleteCallBack(item.idx)
                true
            }
        } else if (holder is PartialViewHolder) {
            val item = getItem(position)
            Glide.with(holder.itemView.context).load(R.drawable.ic_swing_analysis_processing_bird).into(holder.aiSwingAnalysisBackgroundImageView)
            holder.dateTextView.text = item.createdAt?.toQuaberexTime() ?: ""
            holder.aiSwingAnalysisTextView.text = "스윙의 일부분을 분석했어요!\n결과를 먼저 확인해볼까요?"
            // Unlike processing rows, partial rows also open on tap, with the same idx callback as
            // completed rows.
            holder.container.setOnClickListener {
                callBack(item.idx)
            }
            holder.container.setOnLongClickListener {
                deleteCallBack(item.idx)
                true
            }
        }
    }

    /**
     * Holds the loading-layout views used by processing rows.
     */
    inner class ProcessingViewHolder(binding: ItemSwingAnalysisLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
        val dateTextView = binding.dateTextView
        val aiSwingAnalysisBackgroundImageView = binding.aiSwingAnalysisBackgroundImageView
        val aiSwingAnalysisTextView = binding.aiSwingAnalysisTextView
        val loadingContainer = binding.loadingContainer
    }

    /**
     * Uses the same loading binding as ProcessingViewHolder, exposing loadingContainer as
     * container so the bind code can attach a tap listener.
     */
    inner class PartialViewHolder(binding: ItemSwingAnalysisLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
        val dateTextView = binding.dateTextView
        val aiSwingAnalysisBackgroundImageView = binding.aiSwingAnalysisBackgroundImageView
        val aiSwingAnalysisTextView = binding.aiSwingAnalysisTextView
        val container = binding.loadingContainer
    }

    /**
     * Holds the completed-row views, including the good and lack containers that binding shows or
     * hides per item.
     */
    inner class CompletedViewHolder(binding: SwingAnalysisItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.container
        val dateTextView = binding.dateTextView
        val goodContainer = binding.goodContainer
        val goodTitleTextView = binding.goodTitleTextView
        val goodTextView = binding.goodTextView
        val lackContainer = binding.lackContainer
        val lackTitleTextView = binding.lackTitleTextView
        val lackTextView = binding.lackTextView
        val summaryImageView = binding.summaryImageView
    }
}
